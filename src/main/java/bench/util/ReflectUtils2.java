/*
 * Calls a static method chosen by name and by the runtime classes of its arguments, searching the
 * class and then each superclass. invokeStatic turns the arguments into a class array and picks
 * the first declared method whose parameters fit. A NullMarker or null argument gives a null class
 * that matches any non-primitive parameter, and NullMarker arguments are passed as null. Boxed and
 * primitive classes are matched through primitiveTypes, so an Integer argument fits an int
 * parameter.
 */
package bench.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ReflectUtils2 {
    /**
    * Marker for a null argument.
    */
   public static class NullMarker<T> {}
   
    /**
     * java 基本类型映射表
     */
    @SuppressWarnings("unchecked")
    public static final Map<Class<?>, Class<?>> primitiveTypes = new HashMap<Class<?>, Class<?>>();
    
    static {
        // box
        primitiveTypes.put(Boolean.class, boolean.class);
        // Both the wrapper classes and the primitives are keys, so looking up either Integer.class
        // or int.class yields int.class.
        primitiveTypes.put(Byte.class, byte.class);
        primitiveTypes.put(Character.class, char.class);
        primitiveTypes.put(Short.class, short.class);
        primitiveTypes.put(Integer.class, int.class);
        primitiveTypes.put(Float.class, float.class);
        primitiveTypes.put(Long.class, long.class);
        primitiveTypes.put(Double.class, double.class);
        
        // primitive
        primitiveTypes.put(boolean.class, boolean.class);
        primitiveTypes.put(byte.class, byte.class);
        primitiveTypes.put(char.class, char.class);
        primitiveTypes.put(short.class, short.class);
        primitiveTypes.put(int.class, int.class);
        primitiveTypes.put(float.class, float.class);
        primitiveTypes.put(long.class, long.class);
        primitiveTypes.put(double.class, double.class);
    }
    
    
    /**
     * 调用指定类的静态方法
     * 
     * @param classOfMethod
     *            方法所在类
     * 
     * @param methodName
     *            方法名
     * 
     * @param args
     *            参数列表
     */
    @SuppressWarnings("unchecked")
    public static <T> T invokeStatic(Class<?> classOfMethod, String methodName, Object... args) throws SecurityException, NoSuchMethodException,
    IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        
        // Both arrays stay null for a call with no arguments. findMethod then matches only a
        // parameterless method, and Method.invoke treats a null array as no arguments.
        Class<?>[] argClazzArray = null;
        Object[] argArray = null;
        
        // 获取方法所需的参数类型
        if(args != null && args.length > 0){
            argClazzArray = new Class<?>[args.length];
            for(int i = 0; i < args.length; i++){
                
                Object obj = args[i];
                if(obj != null && obj instanceof NullMarker){
                    NullMarker marker = (NullMarker)obj;
                    // A null class here means the type is unknown, and matching accepts it for any
                    // reference parameter.
                    argClazzArray[i] = null;
                }else{
                    // getClass gives the runtime class, for example Integer for a boxed 5, which
                    // is why the primitive table is needed to match int parameters.
                    argClazzArray[i] = obj == null ? null : obj.getClass();
                }
            }
        }
        
        // 找到class中的method
        Method method = findMethod(classOfMethod, methodName, argClazzArray);
        
        // 把NullMarker替换为null
        if(args != null && args.length > 0){
            // The caller's array is left as it is; NullMarker entries become null only in this
            // copy.
            argArray = new Object[args.length];
            for(int i = 0; i < args.length; i++){

                Object obj = args[i];
                if(obj != null && obj instanceof NullMarker){
                    NullMarker marker = (NullMarker)obj;
                    argArray[i] = null;
                }else{
                    argArray[i] = obj;
                }
            }
        }
        
        // The null receiver works only for static methods; invoke throws NullPointerException for
        // an instance method found by name. The cast to T is unchecked, so a wrong T surfaces as
        // ClassCastException in the caller.
        return (T)method.invoke(null, argArray);
    }

    
    /**
     * 按名称查找方法. 包括查找继承方法
     * 
     * @param classOfMethod
     *            方法所在类
     * @param methodName
     *            方法名
     * @param argClazz
     *            参数类型
     */
    public static Method findMethod(Class<?> classOfMethod, String methodName, Class<?> ... argClazz) throws NoSuchMethodException, SecurityException {
        // getDeclaredMethods includes private and protected methods but not inherited ones, hence
        // the superclass search below.
        final Method[] methods  = classOfMethod.getDeclaredMethods();
        
        Method method = findMethod(methods, methodName, argClazz);
        
        // 找不到方法，按继承 找
        if(method == null){
            // Object 没有父类
            if(classOfMethod.getSuperclass() == null){
                throw new NoSuchMethodException();
            }else{
                // Climbs one superclass per call and throws NoSuchMethodException past Object.
                // Interfaces are never searched.
                method = findMethod(classOfMethod.getSuperclass(), methodName, argClazz);
            }
        }
        
        // 设置方法可操作
        method.setAccessible(true);
        
        // Every call repeats the full search; found methods are not cached.
        return method;
    }


    /**
     * 在方法数组中按方法名和参数类型查找
     * 
     * @param methods
     *            方法列表
     * @param methodName
     *            方法名
     * @param argClazz
     *            参数类型
     */
    private static Method findMethod(Method[] methods, String methodName, Class<?> ... argClazz) {
        // getDeclaredMethods returns methods in no particular order, so when two overloads both
        // fit, which one is returned is unspecified.
        Objects.requireNonNull(methodName, "Method name must not be null.");  
     
        for (Method method : methods) {
            // 找到方法名一致的方法
            if(method.getName().equals(methodName)){

                Class<?>[] paramClazzArray =  method.getParameterTypes();
                boolean found = true;
                
                if(paramClazzArray == null){
                    // 方法的参数类定义部分为NULL, 实参类型部分为空则匹配
                    found = argClazz == null || argClazz.length == 0;
                }else if(argClazz == null){
                    // 没有实参类型, 无参方法则匹配
                    found = paramClazzArray.length == 0;
                }else if(paramClazzArray.length != argClazz.length){
                    // 参数个数不一致
                    found = false;
                }else{
                    for(int i = 0; i < paramClazzArray.length; i++){
                        // A parameter fails when the argument class is null and the parameter is
                        // primitive, or when the class is neither assignable nor the same
                        // primitive after mapping. For example, Integer against int is not
                        // assignable, but both map to int, so it matches. Integer against long
                        // maps to int and long and fails, since there is no widening.
                        if(argClazz[i] == null ? paramClazzArray[i].isPrimitive() : (!paramClazzArray[i].isAssignableFrom(argClazz[i]) && !(primitiveTypes.containsKey(paramClazzArray[i]) && primitiveTypes.get(paramClazzArray[i]).equals(primitiveTypes.get(argClazz[i]))))){
                            found = false;
                            break;
                        }
                    }
                }
                
                // 找到了，停止查找
                if(found == true){
                    // The first fitting method wins.
                    return method;
                }
            }
        }
        
        // 没找到，返回NULL
        return null;
    }
}
