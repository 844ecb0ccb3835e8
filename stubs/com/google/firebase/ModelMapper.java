/*
 * Stand-in helper for the Firebase data mapping (the CustomClassMapper inside firebase-firestore and
 * firebase-database, which no registry serves): turns the app's model objects into plain maps and
 * back, by bean getters/setters and public fields, honouring the property-name and exclude annotations
 * each library passes in.
 */
package com.google.firebase;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts objects to plain maps, lists and scalars by reading public instance fields up the class
 * chain and then public getters, and converts back by building a bean through its no-argument
 * constructor, then setters, public fields, or the field behind a getter. Each library passes in
 * its own property-name and exclude annotations, and names are read from the name annotation's
 * value element reflectively.
 */
public class ModelMapper {
    private final Class<? extends Annotation> nameAnnotation;
    private final List<Class<? extends Annotation>> excludeAnnotations;

    @SafeVarargs
    public ModelMapper(Class<? extends Annotation> nameAnnotation, Class<? extends Annotation>... excludeAnnotations) {
        this.nameAnnotation = nameAnnotation;
        this.excludeAnnotations = java.util.Arrays.asList(excludeAnnotations);
    }

    /** Plain form of a value: null, String, Boolean, Long, Double, Timestamp, Map or List. */
    public Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Timestamp) {
            return value;
        }
        // Short and Byte become Long here, whereas the library's mapper rejects any number that is
        // not an int, long, float or double.
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        // Characters become strings here, whereas the library's mapper rejects them.
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            // Keys of any type are turned into strings here, whereas the library's mapper accepts
            // only String keys.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toPlain(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(toPlain(item));
            }
            return list;
        }
        // Arrays become lists here, whereas the library's mapper refuses to serialize arrays.
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            int length = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < length; i++) {
                list.add(toPlain(java.lang.reflect.Array.get(value, i)));
            }
            return list;
        }
        if (isKept(value)) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isPublic(mod) && !Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !excluded(field)) {
                    String name = nameOf(field, field.getName());
                    if (!map.containsKey(name)) {
                        map.put(name, toPlain(read(field, value)));
                    }
                }
            }
        }
        for (Method method : value.getClass().getMethods()) {
            String property = getterProperty(method);
            // As in Firebase's mapper, only the getter's own exclude annotation leaves it out.
            if (property == null || excluded(method)) {
                continue;
            }
            String name = nameOf(method, null);
            if (name == null) {
                name = nameOf(fieldFor(value.getClass(), property), property);
            }
            if (!map.containsKey(name)) {
                try {
                    map.put(name, toPlain(method.invoke(value)));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Could not serialize property " + name, e);
                }
            }
        }
        return map;
    }

    /** Hook for values a library keeps as they are (references, sentinels). */
    protected boolean isKept(Object value) {
        return false;
    }

    public <T> T toObject(Object data, Class<T> type) {
        @SuppressWarnings("unchecked")
        T result = (T) convert(data, type);
        return result;
    }

    private Object convert(Object data, Type type) {
        if (data == null) {
            return null;
        }
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Class<?> raw = (Class<?>) pt.getRawType();
            Type[] args = pt.getActualTypeArguments();
            if (Map.class.isAssignableFrom(raw) && data instanceof Map) {
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                    map.put(String.valueOf(entry.getKey()), convert(entry.getValue(), args[1]));
                }
                return map;
            }
            if (Collection.class.isAssignableFrom(raw)) {
                List<Object> list = new ArrayList<>();
                for (Object item : asList(data)) {
                    list.add(convert(item, args[0]));
                }
                return list;
            }
            return convert(data, raw);
        }
        if (type instanceof GenericArrayType || !(type instanceof Class)) {
            return data;
        }
        Class<?> cls = (Class<?>) type;
        if (cls == Object.class || cls.isInstance(data) && !(data instanceof Map) && !(data instanceof List)) {
            return data;
        }
        // Any value is turned into a string here, whereas the library's mapper accepts only a
        // string for a String target.
        if (cls == String.class) {
            return String.valueOf(data);
        }
        if (data instanceof Number) {
            Number n = (Number) data;
            // Narrowing is unchecked here, so a value outside the target's range wraps silently,
            // whereas the library's mapper throws.
            if (cls == Integer.class || cls == int.class) return n.intValue();
            if (cls == Long.class || cls == long.class) return n.longValue();
            if (cls == Double.class || cls == double.class) return n.doubleValue();
            if (cls == Float.class || cls == float.class) return n.floatValue();
            if (cls == Short.class || cls == short.class) return n.shortValue();
            if (cls == Byte.class || cls == byte.class) return n.byteValue();
        }
        if ((cls == Boolean.class || cls == boolean.class) && data instanceof Boolean) {
            return data;
        }
        if (cls.isEnum()) {
            for (Object constant : cls.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(String.valueOf(data))) {
                    return constant;
                }
            }
            // An unmatched name gives null here, whereas the library's mapper throws.
            return null;
        }
        if (cls == Date.class && data instanceof Timestamp) {
            return ((Timestamp) data).toDate();
        }
        if (cls == Timestamp.class && data instanceof Date) {
            return new Timestamp((Date) data);
        }
        if (Map.class.isAssignableFrom(cls) && data instanceof Map) {
            return new HashMap<>((Map<?, ?>) data);
        }
        if (Collection.class.isAssignableFrom(cls) || cls == List.class) {
            return new ArrayList<>(asList(data));
        }
        if (data instanceof Map) {
            return toBean((Map<?, ?>) data, cls);
        }
        throw new RuntimeException("Could not convert " + data.getClass().getName() + " to " + cls.getName());
    }

    private List<?> asList(Object data) {
        if (data instanceof List) {
            return (List<?>) data;
        }
        if (data instanceof Map) {
            return new ArrayList<>(((Map<?, ?>) data).values());
        }
        throw new RuntimeException("Expected a list but got " + data.getClass().getName());
    }

    private Object toBean(Map<?, ?> data, Class<?> cls) {
        Object bean;
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Class " + cls.getName() + " does not define a no-argument constructor", e);
        }
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Method setter = setterFor(cls, key);
            try {
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = publicFieldFor(cls, key);
                if (field == null && getterFor(cls, key) != null) {
                    // As Firebase does, a property with a getter and no setter is set on its field.
                    field = fieldFor(cls, key);
                    // An excluded property is not read from the data, as with its setter.
                    if (excluded(field)) field = null;
                    if (field != null) field.setAccessible(true);
                }
                if (field != null) {
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not set property " + key + " of " + cls.getName(), e);
            }
        }
        return bean;
    }

    private Method setterFor(Class<?> cls, String key) {
        Method byName = null;
        for (Method method : cls.getMethods()) {
            String name = method.getName();
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                    || !name.startsWith("set") || name.length() < 4 || excluded(method)) {
                continue;
            }
            String property = decapitalize(name.substring(3));
            if (excluded(fieldFor(cls, property))) {
                continue;
            }
            String annotated = nameOf(method, null);
            if (annotated == null) {
                Method getter = getterFor(cls, property);
                annotated = getter != null ? nameOf(getter, null) : null;
            }
            if (annotated == null) {
                annotated = nameOf(fieldFor(cls, property), null);
            }
            if (key.equals(annotated)) {
                return method;
            }
            if (annotated == null && key.equals(property)) {
                byName = method;
            }
        }
        return byName;
    }

    private Method getterFor(Class<?> cls, String property) {
        for (Method method : cls.getMethods()) {
            if (property.equals(getterProperty(method))) {
                return method;
            }
        }
        return null;
    }

    private Field publicFieldFor(Class<?> cls, String key) {
        for (Field field : cls.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !excluded(field) && key.equals(nameOf(field, field.getName()))) {
                return field;
            }
        }
        return null;
    }

    private static Field fieldFor(Class<?> cls, String property) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(property) || field.getName().equals("is" + capitalize(property))) {
                    return field;
                }
            }
        }
        return null;
    }

    private static String getterProperty(Method method) {
        String name = method.getName();
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                || method.getDeclaringClass() == Object.class || method.getReturnType() == void.class) {
            return null;
        }
        if (name.startsWith("get") && name.length() > 3) {
            return decapitalize(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private boolean excluded(AccessibleObject element) {
        if (element == null) {
            return false;
        }
        for (Class<? extends Annotation> exclude : excludeAnnotations) {
            if (element.isAnnotationPresent(exclude)) {
                return true;
            }
        }
        return false;
    }

    private String nameOf(AccessibleObject element, String fallback) {
        Annotation annotation = element == null ? null : element.getAnnotation(nameAnnotation);
        if (annotation == null) {
            return fallback;
        }
        try {
            return (String) nameAnnotation.getMethod("value").invoke(annotation);
        } catch (ReflectiveOperationException e) {
            return fallback;
        }
    }

    private static Object read(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static String decapitalize(String s) {
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    private static String capitalize(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
