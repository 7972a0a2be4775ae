/*
 * Stand-in for the web UI framework's view loader. createComponents reads a .zul view from the
 * class path ("~./x" is the resource web/x), builds a component per element (org.zkoss.zul.<Tag>)
 * with its id and attributes, creates the controller that the root's apply attribute names and
 * composes it with the root while the arguments are current.
 */
package org.zkoss.zk.ui;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.zkoss.zk.ui.select.SelectorComposer;

import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class Executions {
	private static final ThreadLocal<Execution> current = new ThreadLocal<>();

	public static Execution getCurrent() {
		return current.get();
	}

	public static Component createComponents(String uri, Component parent, Map<?, ?> arg) {
		String resource = uri.startsWith("~./") ? "web/" + uri.substring(3) : uri;
		Execution old = current.get();
		try (InputStream in = Executions.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null) {
				throw new IllegalArgumentException("No view " + uri);
			}
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			Component comp = build(root);
			if (parent != null) {
				parent.appendChild(comp);
			}
			current.set(new Execution(arg));
			// Only the root's apply is honoured here, whereas the framework applies a composer
			// named on any element.
			String apply = root.getAttribute("apply");
			if (!apply.isEmpty()) {
				SelectorComposer<Component> composer = (SelectorComposer<Component>) Class.forName(apply)
						.getDeclaredConstructor().newInstance();
				// Only doAfterCompose runs here; the framework also calls doBeforeCompose and
				// doBeforeComposeChildren first.
				composer.doAfterCompose(comp);
			}
			return comp;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new IllegalStateException("Cannot create " + uri, ex);
		} finally {
			current.set(old);
		}
	}

	private static Component build(Element element) throws ReflectiveOperationException {
		String tag = element.getTagName();
		Component comp = (Component) Class.forName("org.zkoss.zul." + Character.toUpperCase(tag.charAt(0)) + tag.substring(1))
				.getDeclaredConstructor().newInstance();
		comp.setTag(tag);
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			comp.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		comp.setId(comp.getAttribute("id"));
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element e) {
				comp.appendChild(build(e));
			}
		}
		return comp;
	}
}
