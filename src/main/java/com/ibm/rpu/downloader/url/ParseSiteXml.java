/*
 * Builds site descriptions for a list of products by downloading each product's site.xml from its
 * update and discovery locations, parsing it into a DOM and attaching the result to the product.
 * run calls getSiteObjects once per product. parse takes the first top-level site element, and
 * processSite turns each feature url into a jar entry with its remote length.
 */
package com.ibm.rpu.downloader.url;

import com.ibm.rpu.downloader.model.ProductListObject;
import com.ibm.rpu.downloader.model.RemoteFileObject;
import com.ibm.rpu.downloader.model.SiteObject;

import java.io.StringReader;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ParseSiteXml {
	
	/**
	 * Holds ProductListObject entries from the caller; run casts each element and updates it in
	 * place.
	 */
	private Vector plObjects = null;

	public ParseSiteXml(Vector objects) {
		this.plObjects = objects;
	}
	
	/**
	 * Returns true once every product is processed; an exception from any product ends the loop
	 * and leaves later products untouched.
	 */
	public boolean run() throws Exception {
		for (int i=0; i<plObjects.size(); i++) {
			ProductListObject plo = (ProductListObject)plObjects.elementAt(i);
			getSiteObjects(plo);
		}
		return true;
	}
	
	
	/**
	 * The update location is read whenever it is present, and the discovery location only when
	 * getUpdateOnly is false. A missing site.xml or a refused connection propagates out of
	 * getFile.
	 */
	public void getSiteObjects(
		ProductListObject plo
	)
		throws Exception
	{
		SiteObject so = null;
		String path = plo.getUpdate();
		if (null!=path) {
			// A trailing slash is added so that file names join correctly, e.g. 'a/b' gives
			// 'a/b/site.xml'.
			if (!path.endsWith("/")) {
				path = path + "/";
			}
			String sitePath = path + "site.xml";
			UrlUtil util = new UrlUtil();
			StringBuffer sb = util.getFile(sitePath);
			so = parse(sb, path);
			if (null!=so) {
				so.setRootURL(plo.getUpdate());
				plo.setUpdateSiteObject(so);
			}
			// The site.xml itself is recorded with its length as an extra file, but it is kept
			// only when parsing produced a site.
			RemoteFileObject rfo = new RemoteFileObject();
			rfo.setName(sitePath);
			rfo.setContentLength(util.getFileLen(sitePath));
			if (null!=so) {
				so.addOtherFile(rfo);
			}
		}
		path = plo.getDiscovery();
		if (null!=path && !plo.getUpdateOnly()) {
			if (!path.endsWith("/")) {
				path = path + "/";
			}
			String sitePath = path + "site.xml";
			UrlUtil util = new UrlUtil();
			RemoteFileObject rfo = new RemoteFileObject();
			rfo.setName(sitePath);
			rfo.setContentLength(util.getFileLen(sitePath));
			StringBuffer sb = util.getFile(sitePath);
			so = parse(sb, path);
			if (null!=so) {
				so.addOtherFile(rfo);
			}
			if (null!=so) {
				so.setRootURL(plo.getDiscovery());
				plo.setDiscoverySiteObject(so);
			}
		}
	}
	
	
	/**
	 * Returns the site built from the first top-level element named site in any case, or null when
	 * the text does not parse or has no such element.
	 */
	private SiteObject parse(StringBuffer sb, String basePath) {
		Document doc = readDocument(sb.toString());
		if (null==doc)
			return null;
		try {
			NodeList nodeList = doc.getChildNodes();
			for (int i=0; i<nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				if (node.getNodeName().equalsIgnoreCase("site")) {
					// processSite never returns null, so the first matching element decides the
					// result.
					SiteObject so = processSite(node, basePath);
					if (null!=so)
						return so;
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace(System.out);
		}
		return null;
	}
	
	/**
	 * Each feature child with a url attribute becomes a jar entry named basePath plus that url,
	 * with its length fetched remotely; features without a url are skipped.
	 */
	private SiteObject processSite(Node node, String basePath) {
		SiteObject siteObject = new SiteObject();
		NodeList nodeList = node.getChildNodes();
		for (int i=0; i<nodeList.getLength(); i++) {
			Node kid = nodeList.item(i);
			if (kid.getNodeName().equalsIgnoreCase("feature")) {
				String jarFile = processFeature(kid);
				if (null!=jarFile) {
					RemoteFileObject rfo = new RemoteFileObject();
					rfo.setName(basePath + jarFile);
					try {
						UrlUtil uu = new UrlUtil();
						rfo.setContentLength(uu.getFileLen(rfo.getName()));
						siteObject.addJarFile(rfo);
					}
					catch (Exception exx) {
					}
				}
			}
		}
		return siteObject;
	}
	
	
	private String processFeature(Node node) {
		NamedNodeMap attrs = node.getAttributes();
		Node urlNode = attrs.getNamedItem("url");
		if (null==urlNode)
			return null;
		return urlNode.getNodeValue();
	}
	
	/**
	 * Returns null instead of throwing on any setup or parse error, which parse turns into a null
	 * site.
	 */
	protected Document readDocument(String data) {
		try {
			DOMParser domParser = new DOMParser();
			// do not resolve external entities or DTDs from remote documents
			domParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			domParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			InputSource is = new InputSource(new StringReader(data));
			is.setEncoding("UTF-8");
			domParser.parse(is);
			return domParser.getDocument();
		} catch (Exception e) {
			return null;
		}
	}

	
}
