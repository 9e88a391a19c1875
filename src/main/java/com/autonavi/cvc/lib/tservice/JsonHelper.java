/*
 * Fills plain objects from org.json data by reflection. Each JSON key k is matched to a declared
 * field named f_k, and its value is read with the getter that fits the field's type. Fields of any
 * other type are treated as nested objects: they are created with a no-argument constructor and
 * filled recursively. fillObjects applies fillObject to each element of a JSON array and collects
 * one new instance per element into the caller's list. Conversion failures are swallowed field by
 * field, so ERR_OK only means the walk finished.
 */
package com.autonavi.cvc.lib.tservice;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 将JSON转换为对象
 */
public class JsonHelper 
{
    /**
     * These have the same values as XmlHelper's codes; 0 means the walk completed, not that every
     * field was set.
     */
    public final static int ERR_OK        = 0;
    public final static int ERR_NULL      = 10;
    public final static int ERR_ACCESS_DENY = 20;
    
    public static boolean genJsonStr(Object obj, StringBuilder sb)
    {
        return true;
    }
    
    
    /**
     * 将JSON转换为对象
     * @param json json对象，不可为NULL
     * @param obj 将要转换得对象，为NULL时返回ERR_NULL
     * @return 0 OK
     */
    public static int    fillObject(JSONObject json, Object obj)
    {
        // A null json is not checked and throws NullPointerException at json.keys().
        if(obj==null)
            return ERR_NULL;
        Class cls = obj.getClass();
        Iterator<String> value = json.keys();
        while(value.hasNext())
        {
            String  key     = value.next();
            //获取字段
            Field f = null;
            try
            {
                // Only fields declared on obj's own class are found, not inherited ones; keys
                // without a matching f_ field are skipped.
                f = cls.getDeclaredField("f_"+key);
            }
            catch(SecurityException e)
            {
                // Returns 20, the value of ERR_ACCESS_DENY, at once, and fields set from earlier
                // keys stay set.
                return 20;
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
                    // Any failure, such as a value the getter cannot convert or a field reflection
                    // may not write, is swallowed and the field keeps its old value; every branch
                    // below does the same.
                    f.set(obj, json.getString(key));
                } catch (Exception e1) { }
            }
            else if(cls2.equals(Integer.class)||cls2.equals(int.class))//Integer
            {
                try {
                    f.set(obj, json.getInt(key));
                } catch (Exception e1) { }
            }
            else if(cls2.equals(Long.class)||cls2.equals(long.class))//Long
            {
                try {
                    f.set(obj, json.getLong(key));
                } catch (Exception e1) { }
            }
            else if(cls2.equals(Double.class)||cls2.equals(double.class))//Double
            {
                try {
                    f.set(obj, json.getDouble(key));
                } catch (Exception e1) { }
            }
            else if(cls2.equals(Float.class)||cls2.equals(float.class))//Float
            {
                try {
                    // Read as a double and narrowed, so 1.1 becomes 1.1f.
                    f.set(obj, (float) json.getDouble(key));
                } catch (Exception e1) { }
            }
            else if(cls2.equals(Boolean.class)||cls2.equals(boolean.class))//Boolean
            {
                try {
                    f.set(obj, json.getBoolean(key));
                } catch (Exception e1) { }
            }
            else if(cls2.equals(Short.class)||cls2.equals(short.class))//Short
            {
                try {
                    // The int is narrowed without a range check, so 70000 wraps to 70000 - 65536 =
                    // 4464.
                    f.set(obj, (short) json.getInt(key));
                } catch (Exception e1) { }
            }
            else//Object
            {
                try {
                    // Interfaces, abstract types and types without a no-argument constructor throw
                    // here, so such keys are skipped; a value that is not a JSON object also
                    // throws. The new object is assigned only if the nested fill returns ERR_OK.
                    Object subObj = cls2.newInstance();
                    if( ERR_OK == fillObject(json.getJSONObject(key), subObj) )
                    {
                        f.set(obj, subObj);
                    }
                } catch (Exception e1) { }
            }
        }
        return 0;
    }
    /**
     * 将JSON转换为对象
     * @param json json数组(对象)，不可为NULL
     * @param objs 将要转换得对象集，不可为NULL
     * @param objClass 对象类型，不可为NULL
     * @return 0 OK
     */
    public static int    fillObjects(JSONArray json, List objs, Class objClass)
    {
        if(json==null||objs==null||objClass==null)
            return ERR_NULL;
        Object obj = null;
        for(int i = 0;i<json.length();i++)
        {
            JSONObject jsonObj = null;
            try {
                // An element that is not a JSON object prints a stack trace and is skipped.
                jsonObj = json.getJSONObject(i);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if(jsonObj==null)
                continue;
            try 
            {
                obj = objClass.newInstance();
                if(ERR_OK == fillObject(jsonObj, obj))
                {
                    objs.add(obj);
                }
            }
            catch (Exception e1) {
            }
        }
        // Returned even when elements were skipped, so objs can end up shorter than json.length().
        return ERR_OK;
    }
}
