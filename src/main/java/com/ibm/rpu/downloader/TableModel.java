/*
 * Shows the selected products as a three-column Swing table of name, total size in megabytes and
 * percent complete. Each cell is read from the shared Vector whenever the table asks for it, and
 * every value is returned as a String.
 */
package com.ibm.rpu.downloader;

import com.ibm.rpu.downloader.model.ProductListObject;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TableModel extends AbstractTableModel
{
    /**
     * Held by reference, so changes made to this Vector elsewhere appear the next time the table
     * reads a cell.
     */
    private Vector selectedObjects;

    public String[] colNames = {"Product", "Total Download (MB)", "Complete (%)"};

    public TableModel(Vector selectedObjects)
    {
        this.selectedObjects = selectedObjects;
    }

    public int getRowCount()
    {
        if (selectedObjects == null)
        {
            return 0;
        }
        else
        {
            return selectedObjects.size();
        }
    }

    public int getColumnCount()
    {
        return colNames.length;
    }

    public String getColumnName(int col)
    {
        return colNames[col];
    }

    public Class getColumnClass(int col)
    {
        return String.class;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        ProductListObject plo = null;
        // A null or empty Vector leaves plo null, so each column shows a blank and nothing is
        // indexed.
        if (selectedObjects == null || selectedObjects.size() <= 0)
        {
            plo = null;
        }
        else
        {
            plo = (ProductListObject)selectedObjects.elementAt(rowIndex);
        }
        if (columnIndex == 0)
        {
            if (plo == null)
            {
                return " ";
            }
            return plo.getAcron();
        }
        else if (columnIndex == 1)
        {
            if (plo == null)
            {
                return " ";
            }
            else if (plo.getTotalSize() <= 0)
            {
                return " ";
            }

            // Bytes to megabytes rounded to one decimal: 5,505,024 bytes is 5.25, times 10 plus .5
            // is 53.0, truncated to 53, shown as "5.3".
            double db = plo.getTotalSize();
            db = db / 1024;
            db = db / 1024;
            db = (db * 10) + .5;
            int value = (int)db;
            db = value / 10.0;
            return (Double.toString(db));
        }
        else if (columnIndex == 2)
        {
            if (plo == null)
            {
                return " ";
            }
            else if (plo.getRemaining() <= 0)
            {
                return "100 %";
            }
            // Truncates to two decimals: 300 of 900 bytes done gives 3333.33, cut to 3333, shown
            // as "33.33 %".
            double done = plo.getTotalSize() - plo.getRemaining();
            double value  = ((done / plo.getTotalSize()) * 100 * 100);
            int hundredths = (int)value;
            value  = hundredths / 100.0;
            return (Double.toString(value) + " %");
        }
        else
        {
            return "";
        }
    }
}
