/*
 * Reads an XML file into a nested Hashtable keyed by element names. FileToProperties opens the
 * stream and passes it to XMLToHashtable, which parses it with a non-validating SAXBuilder and
 * hands the root element to ElementToHashtable. That method recurses, turning each child that has
 * children into a nested table and each leaf into its trimmed text. Read and parse errors are
 * printed and give null instead of being thrown.
 */
package com.welnelix.tool;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class XMLTool {
	/**
	 * 把xml文件转成Hashtable hashtable的key为xml中的element
	 * @param fileName :xml的文件名
	 * @return
	 */
	public static Hashtable FileToProperties(String fileName){
		// ret stays null when opening or parsing fails, so callers get null rather than an
		// exception.
		Hashtable ret = null;
		InputStream in = null;
		try{
			in =new FileInputStream(fileName);
			ret = XMLToHashtable(in);
		}catch(FileNotFoundException ex){
			System.out.println("read file "+fileName+" error :"+ex);
		}catch (JDOMException e) {
			System.out.println("parse "+fileName+" error :"+e);
		}catch (IOException e) {
			System.out.println("parse "+fileName+" error :"+e);
		}finally{
			// in is null only when FileInputStream threw, so there is nothing to close then.
			if(in != null){
				try{
					in.close();
				}catch(IOException e){
					// 关闭失败时忽略
				}
			}
		}
		
		return ret;
	}
	
	private static Hashtable XMLToHashtable(InputStream in) throws JDOMException,
			IOException {
		// 创建一个空返回参数
		Hashtable ret = new Hashtable();
		// 创建一个SAXBuilder取生成一个文档
		SAXBuilder builder = new SAXBuilder();
		// 设置不使用validation
		builder.setValidation(false);
		// 不加载外部实体与外部DTD
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// 从输入流解析文档
		Document myDoc = builder.build(new InputStreamReader(in));
		
		// 获得根元素
		Element root = myDoc.getRootElement();
		// The root element is not a key itself; only its children become top-level entries.
		ret = ElementToHashtable(root);
		
		return ret;
	}
	
	/**
	 * 将xml元素的子元素递归转成hashtable
	 * @param root
	 * @return
	 */
	private static Hashtable ElementToHashtable(Element root){
		Hashtable all = new Hashtable();
		Hashtable part = new Hashtable();
		String childName;
		int size;
		// Only child elements are visited, so attributes are not stored. A repeated child name
		// overwrites the earlier entry: two <item> siblings leave only the last one.
		for(Iterator child = root.getChildren().iterator();child.hasNext();){
			Element childElement = (Element)child.next();
			childName = childElement.getName();
			size = childElement.getChildren().size();
			// A child with at least one child element becomes a nested Hashtable; otherwise its
			// trimmed text is stored, so <a> x </a> maps a to "x".
			if(size>0){
				part = ElementToHashtable(childElement);
				all.put(childName, part);
			}else{
				all.put(childName, childElement.getTextTrim());
			}
		}
				
		return all;
	}

}
