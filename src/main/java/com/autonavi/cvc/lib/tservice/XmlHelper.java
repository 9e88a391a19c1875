/*
 * Maps between DOM trees and plain objects by reflection, with the same f_ field-name rule as
 * JsonHelper: an element named k goes with a declared field f_k. fillObject walks an element's
 * child nodes, reads each child's joined text with getTextContent and converts it to the field's
 * type, recursing for fields of other types. fillObjects does this for each element child of a
 * list node. genXML goes the other way and writes fields out as elements. getFirstNode and the
 * typed getTextContent overloads read single values with defaults, and getNextSibling turns any
 * failure into null so the sibling loops simply end.
 */
package com.autonavi.cvc.lib.tservice;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TreeMap;

/*
 * 将XML转换为对象
 */
public class XmlHelper 
{
    /**
     * These have the same values as JsonHelper's codes.
     */
    public final static int ERR_OK        = 0;
    public final static int ERR_NULL      = 10;
    public final static int ERR_ACCESS_DENY = 20;
    
    public static String XmlTranscoding(String str)
    {
        // & is replaced first, because doing it later would turn an &lt; already produced into
        // &amp;lt;. For example a<b&c becomes a&lt;b&amp;c. A null str throws
        // NullPointerException.
        return str.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("'", "&apos;").replaceAll("\"", "&quot;");
    }
    
    
    public static boolean genXML(Object obj, StringBuilder sb)
    {
        // Only fields declared on obj's own class are written, in the order getDeclaredFields
        // gives, which the JVM does not promise to match source order.
        for(Field f : obj.getClass().getDeclaredFields()) 
        {
            // Lets private fields be read below; fields without the f_ prefix are still skipped
            // right after this.
            f.setAccessible(true);
            Class<?> cls = f.getType();
            if(!f.getName().startsWith("f_"))
                continue;
            // Strips the "f_" prefix, so f_name produces <name>. String values are escaped
            // through XmlTranscoding.
            String fieldName = f.getName().substring(2);
            if(cls.equals(String.class))//String
            {
                try {
                    // A null String is written as the text null through String.valueOf, giving for
                    // example <name>null</name>.
                    sb.append( String.format("<%s>%s</%s>\n", fieldName, XmlTranscoding(String.valueOf(f.get(obj))), fieldName) );
                } catch (Exception e) { }
            }
            else if(cls.equals(Integer.class)||cls.equals(int.class))//Integer
            {
                try {
                    // Formatter writes a null boxed value as the text null; the long and short
                    // branches behave the same way.
                    sb.append( String.format("<%s>%d</%s>\n", fieldName, f.get(obj), fieldName) );
                } catch (Exception e) { }
            }
            else if(cls.equals(Long.class)||cls.equals(long.class))//Long
            {
                try {
                    sb.append( String.format("<%s>%d</%s>\n", fieldName, f.get(obj), fieldName) );
                } catch (Exception e) { }
            }
            else if(cls.equals(Double.class)||cls.equals(double.class))//Double
            {
                try {
                    // %s writes the value in full with a dot whatever the locale, so 1.5 stays "1.5".
                    sb.append( String.format("<%s>%s</%s>\n", fieldName, f.get(obj), fieldName) );
                } catch (Exception e) { }
            }
            else if(cls.equals(Float.class)||cls.equals(float.class))//Float
            {
                try {
                    sb.append( String.format("<%s>%s</%s>\n", fieldName, f.get(obj), fieldName) );
                } catch (Exception e) { }
            }
            else if(cls.equals(Boolean.class)||cls.equals(boolean.class))//Boolean
            {
                try {
                    // With %b a null Boolean is written as false.
                    sb.append( String.format("<%s>%b</%s>\n", fieldName, f.get(obj), fieldName) );
                } catch (Exception e) { }
            }
            else if(cls.equals(Short.class)||cls.equals(short.class))//Short
            {
                try {
                    sb.append( String.format("<%s>%d</%s>\n", fieldName, f.get(obj), fieldName) );
                } catch (Exception e) { }
            }
            else//Object
            {
                try 
                {
                    // A nested null value is left out. An error returns false with a partly written
                    // element left in sb. Fields listed later are not emitted.
                    if(f.get(obj)==null)
                        continue;
                    sb.append( String.format("<%s>\n", fieldName) );
                    // The nested boolean result is not checked, so the closing tag is appended
                    // after whatever the nested call wrote.
                    genXML(f.get(obj), sb);
                    sb.append( String.format("</%s>\n", fieldName) );
                }
                catch (Exception e) 
                {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }
    
    
    /**
     * 获取属性值<br>
     * @param node 标签
     * @param attr 属性名
     * @return 无法获取返回空串
     */
    public static String getAttribute(org.w3c.dom.Node node, String attr)
    {
        if(node==null) return "";
        String ret = "";
        org.w3c.dom.NamedNodeMap  atrs = node.getAttributes();
        // Text and other non-element nodes return null from getAttributes, so they also give the
        // empty string.
        if(atrs!=null)
        {
            org.w3c.dom.Node node2 = atrs.getNamedItem(attr);
            if(node2!=null)
                ret = node2.getNodeValue();
        }
        return ret;
    }
    
    /**
     * 获取路径上的第一个子节点
     * @param node
     * @param path 以/或\分隔的子节点路径
     * @return 找不到返回null
     */
    public static org.w3c.dom.Node getFirstNode(org.w3c.dom.Node node, String path)
    {
        // Backslashes become slashes first, so a\b and a/b name the same path; a null node throws
        // NullPointerException in the loop.
        String pathSet[] = path.replace('\\', '/').split("/");
        org.w3c.dom.Node nd = node;
        for(String c : pathSet)
        {
            // Each segment moves down one level: siblings are scanned from the first child until a
            // node name equals the segment, and only that first match is followed. For list/item
            // it finds the first child named list, then that child's first child named item; a
            // missing segment ends the walk and returns null.
            nd = nd.getFirstChild();
            while(true)
            {
                if(nd==null)
                    break;
                if(nd.getNodeName().equals(c))
                    break;
                nd = getNextSibling(nd);
            }
            if(nd==null)
                break;
        }
        return nd;
    }
    
    /**
     * 获取下一个节点
     * @param node
     * @return
     */
    public static org.w3c.dom.Node getNextSibling(org.w3c.dom.Node node)
    {
        org.w3c.dom.Node ret = null;
        try{
            // Any exception, including the NullPointerException for a null node, is swallowed and
            // gives null, which ends the sibling loops in this class.
            ret = node.getNextSibling();
        }
        catch(Exception e)
        { }
        return ret;
    }
    
    
    /**
     * 获取标签内容<br>
     * 获取标签内内容<br>
     * @param node 标签
     * @return 无法获取返回空串
     */
    public static String getTextContent(org.w3c.dom.Node node)
    {
        String ret = "";
        org.w3c.dom.Text text;
        // Text nodes, CDATA sections included, add their data; other node kinds add only what
        // their children hold, so comments and attributes add nothing.
        if (node instanceof org.w3c.dom.Text) 
        {
            text = (org.w3c.dom.Text) node;
            ret = text.getData();
        }
        // Children are read depth-first in document order, so <a>1<b>2</b>3</a> gives 123;
        // whitespace between child elements is kept, and a null node throws NullPointerException
        // at getFirstChild.
        org.w3c.dom.Node item = node.getFirstChild(), next;
        while ( item != null) 
        {
            next = getNextSibling(item);
            ret += getTextContent(item);
            item = next;
        }
        return ret;
    }
    
    
    /**
     * 获取标签内容<br>
     * 获取标签内内容<br>
     * @param node  父节点
     * @param path  子节点路径
     * @return 无法获取返回空串
     */
    public static String getTextContent(org.w3c.dom.Node node, String path)
    {
        org.w3c.dom.Node node2 = getFirstNode(node, path);
        if(node2==null)
            return "";
        return getTextContent(node2);
    }
    /**
     * 获取标签内容<br>
     * 获取标签内内容<br>
     * @param node  父节点
     * @param path  子节点路径
     * @return 无法获取返回默认值
     */
    public static double getTextContent(org.w3c.dom.Node node, String path, double defValue)
    {
        double item = defValue;
        org.w3c.dom.Node node2 = getFirstNode(node, path);
        if(node2!=null)
        {
            try{
                // Double.parseDouble ignores leading and trailing whitespace, but the int and long
                // overloads below do not, so padded text such as " 5 " parses here yet gives
                // defValue there.
                item = Double.parseDouble(getTextContent(node2));
            }
            catch(Exception e)
            { }
        }
        return item;
    }
    /**
     * 获取标签内容<br>
     * 获取标签内内容<br>
     * @param node  父节点
     * @param path  子节点路径
     * @return 无法获取返回默认值
     */
    public static int getTextContent(org.w3c.dom.Node node, String path, int defValue)
    {
        int item = defValue;
        org.w3c.dom.Node node2 = getFirstNode(node, path);
        if(node2!=null)
        {
            try{
                // Any parse failure, such as empty text or a value beyond int range like
                // 3000000000, leaves defValue.
                item = Integer.parseInt(getTextContent(node2));
            }
            catch(Exception e)
            { }
        }
        return item;
    }
    /**
     * 获取标签内容<br>
     * 获取标签内内容<br>
     * @param node 标签
     * @return 无法获取返回默认值
     */
    public static int getTextContent(org.w3c.dom.Node node, int defValue)
    {
        int ret = defValue;
        try{
            // No path lookup: node's own joined text is parsed, and a null node ends in defValue
            // because the NullPointerException is caught.
            ret = Integer.parseInt(getTextContent(node));
        }
        catch(Exception e)
        { }
        return ret;
    }
    
    /**
     * 获取标签内容<br>
     * 获取标签内内容<br>
     * @param node 标签
     * @param path 标签路径
     * @return 无法获取返回默认值
     */
    public static long getTextContent(org.w3c.dom.Node node, String path, long defValue)
    {
        long item = defValue;
        org.w3c.dom.Node node2 = getFirstNode(node, path);
        if(node2!=null)
        {
            try{
                item = Long.parseLong(getTextContent(node2));
            }
            catch(Exception e)
            { }
        }
        return item;
    }
    /**
     * 获取布尔标签内容<br>
     * 如果获取到的内容和默认值相反<br>
     * 返回相反的值，否则返回默认值<br>
     * @param node 节点标签
     * @param path 子节点路径
     * @param checkValue 默认值
     */
    public static boolean getTextContent(org.w3c.dom.Node node, String path, boolean checkValue)
    {
        org.w3c.dom.Node node2 = getFirstNode(node, path);
        if(node2!=null)
        {
            // The text must be exactly the opposite literal, ignoring case. With checkValue false,
            // TRUE gives true, while yes, 1 or a padded true give false; a missing node also gives
            // checkValue.
            if(getTextContent(node2).equalsIgnoreCase((!checkValue)+""))
            {
                checkValue = !checkValue;
            }
        }
        return checkValue;
    }
    
    
    /**
     * 将XML转换为对象
     * @param node XML节点，不可为NULL
     * @param obj 将要转换得对象，不可为NULL
     * @return 0 OK
     */
    public static int    fillObject(org.w3c.dom.Node node, Object obj)
    {
        if(obj==null||node==null)
            return ERR_NULL;
        Class cls = obj.getClass();
        org.w3c.dom.Node item = node.getFirstChild();
        org.w3c.dom.Node backup = item;
        String key;
        String vals;
        
        // Every child node is visited, text and comment nodes included; their names such as #text
        // match no f_ field and are skipped. If the same element occurs twice, the later one
        // overwrites the field.
        for(backup = item; backup!=null; backup = getNextSibling(backup))
        {
            vals = getTextContent(backup);
            key = backup.getNodeName();
            item = backup;
            //获取字段
            Field f = null;
            try
            {
                // Only fields declared on obj's own class are found, not inherited ones.
                f = cls.getDeclaredField("f_"+key);
            }
            catch(SecurityException e)
            {
                return ERR_ACCESS_DENY;
            }
            catch(NoSuchFieldException e)
            {
            }
            if(f==null)
                continue;
            Class<?> cls2 = f.getType(); 
            if(cls2.equals(String.class))//String
            {
                try {
                    // No setAccessible call is made here, so setting a field that reflection may
                    // not write from this class fails. That failure, and any parse error, is
                    // swallowed and leaves the field unchanged; every branch below does the same.
                    f.set(obj, vals);
                } catch (Exception e1) { }
            }
            else if(cls2.equals(Integer.class)||cls2.equals(int.class))//Integer
            {
                try {
                    // Integer.valueOf does not trim, so text with surrounding whitespace, such as
                    // indented content, leaves the field unchanged.
                    f.set(obj, Integer.valueOf(vals));
                } catch (Exception e1) { }
            }
            else if(cls2.equals(Long.class)||cls2.equals(long.class))//Long
            {
                try {
                    f.set(obj, Long.valueOf(vals));
                } catch (Exception e1) { }
            }
            else if(cls2.equals(Double.class)||cls2.equals(double.class))//Double
            {
                try {
                    f.set(obj, Double.valueOf(vals));
                } catch (Exception e1) { }
            }
            else if(cls2.equals(Float.class)||cls2.equals(float.class))//Float
            {
                try {
                    f.set(obj, Float.valueOf(vals));
                } catch (Exception e1) { }
            }
            else if(cls2.equals(Boolean.class)||cls2.equals(boolean.class))//Boolean
            {
                try {
                    // Boolean.valueOf never throws: any text other than true in some letter case,
                    // empty text included, sets false.
                    f.set(obj, Boolean.valueOf(vals));
                } catch (Exception e1) { }
            }
            else if(cls2.equals(Short.class)||cls2.equals(short.class))//Short
            {
                try {
                    f.set(obj, Short.valueOf(vals));
                } catch (Exception e1) { }
            }
            else//Object
            {
                try {
                    // Needs a no-argument constructor. The nested fill reads this child element's
                    // own children, and the result is assigned only on ERR_OK.
                    Object subObj = cls2.newInstance();
                    if( ERR_OK == fillObject(item, subObj) )
                    {
                        f.set(obj, subObj);
                    }
                } catch (Exception e1) { }
            }
        }
        return ERR_OK;
    }
    /**
     * 将XML转换为对象集
     * @param node XML父节点，不可为NULL
     * @param objs 将要转换得对象集，不可为NULL
     * @param objClass 对象类型，不可为NULL
     * @return 0 OK
     */
    public static int    fillObjects(org.w3c.dom.Node node, List objs, Class objClass)
    {
        if(node==null||objs==null||objClass==null)
            return ERR_NULL;
        Object obj = null;
        Class cls = objClass;
        org.w3c.dom.Node item = node.getFirstChild();
        org.w3c.dom.Node backup = item;
        
        for(backup = item; backup!=null; backup = getNextSibling(backup))
        {
            // Only elements are items: the text nodes between them (indentation) are skipped.
            if(backup.getNodeType()!=org.w3c.dom.Node.ELEMENT_NODE)
                continue;
            try {
                obj = cls.newInstance();
                if( ERR_OK == fillObject(backup, obj) )
                {
                    objs.add(obj);
                }
            } catch (Exception e1) { }
        }
        // Returned even if some elements failed; only filled instances are added, so objs can be
        // shorter than the number of element children.
        return ERR_OK;
    }
    
    /**
     * 获取数据哈希表
     * @param map 哈希表
     * @param xmlDoc 文档节点，以节点名为键
     * @param cls 待填充的数据对象
     */
    public static void getHashMap(java.util.HashMap map, org.w3c.dom.Node xmlDoc, Object cls)
    {
        String tagname = xmlDoc.getNodeName();
        Object data = cls;
        // cls itself is filled and stored, not a copy, so passing one object for several nodes
        // makes every key refer to it. A null cls gives ERR_NULL and stores nothing, and a null
        // xmlDoc throws at getNodeName.
        if(fillObject(xmlDoc, data)==0)
        {
            map.put(tagname, data);
        }
    }
    /**
     * 获取数据树表
     * @param map 树表
     * @param xmlDoc 文档节点，以节点名为键
     * @param cls 待填充的数据对象
     * @return 传入的map
     */
    public static TreeMap getTreeMap(TreeMap map, org.w3c.dom.Node xmlDoc, Object cls)
    {
        String tagname = xmlDoc.getNodeName();
        Object data = cls;
        // Works like getHashMap, except that entries are ordered by tag name and the given map is
        // returned for chaining; an existing entry under the same tag name is replaced.
        if(fillObject(xmlDoc, data)==0)
        {
            map.put(tagname, data);
        }
        return map;
    }
}
