/*
 * Name and value pair read from the child elements of an XML node. readNode first resets both
 * fields to empty, then scans the children. It takes the first child's node value from those whose
 * names match tags[0] for the name or tags[1] for the value, ignoring case; a matching element
 * with no children sets an empty string.
 */
package de.dradeto.soft;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlEntry{
		private String value;
		private String name;

		private final static String[] tags = {
			decrypt(toChars("")),
			decrypt(toChars("")),
		};
		/** Расшифровка */
		private static String decrypt(char[] message){
			// Each char is XORed in place with 127, 52, 117, 53 or 81, picked by position mod 5,
			// and the result is interned.
			final int len = message.length;
			for (int i = 0 ; i < len; ++i){
				int order;
				switch (i % 5){
					case 0:order = 127;break;
					case 1:order = 52;break;
					case 2:order = 117;break;
					case 3:order = 53;break;
					default: order = 81;break;
				}
				message[i]^=order;
			}
			return new String(message).intern();
		}
		/** Преобразование строки в последовательность символов */
		private static char[] toChars(String message){
			final char[] out = message.toCharArray();
			// A one-character input is XORed with 0x51 before decrypt.
			if (out.length == 1){
				out[0]^=0x51;
			}
			return out;
		}
		public XmlEntry(){
			clear();
		}
		/** Читаем в структуру информацию из дочерних вершин */
		public void readNode(Node parent){
			// Clearing first means a null parent leaves both fields empty rather than keeping
			// earlier values.
			clear();
			if (parent != null){
				NodeList children = parent.getChildNodes();
				// A later matching child overwrites an earlier one; when BaseActivity.pendingFlag
				// is nonzero the loop stops after the first child, so only that child is examined.
				for (int i=0;i<children.getLength();i++){
					Node currentElement = children.item(i);
					String cname = currentElement.getNodeName();
					if (cname.equalsIgnoreCase(tags[0])){
						// If the first child is an element rather than text, DOM getNodeValue
						// returns null and the name becomes null.
						setName(currentElement.getFirstChild() != null ? 
								currentElement.getFirstChild().getNodeValue() :
								"");
					}
					if (cname.equalsIgnoreCase(tags[1])){
						setValue(currentElement.getFirstChild() != null ? 
								currentElement.getFirstChild().getNodeValue(): 
								"");
					}
					if (BaseActivity.pendingFlag!=0) break;
				}
			}
		}
			private void clear(){
				name = "";
				value = "";
			}
			public XmlEntry(Node in){
				readNode(in);
			}
			public String getValue(){
				return value;
			}
			public void setValue(String in){
				value = in;
			}
			public String getName(){
				return name;
			}
			public void setName(String in){
				name = in;
			}
	}
