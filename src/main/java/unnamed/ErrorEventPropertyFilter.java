package unnamed;

import com.alibaba.fastjson.serializer.PropertyFilter;

/** Lets only the properties that have a value and are declared by the bean's own class into the error event json. */
public class ErrorEventPropertyFilter implements PropertyFilter {
    private final Class<?> beanClass;

    public ErrorEventPropertyFilter(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        if (value == null) {
            return false;
        }
        try {
            beanClass.getDeclaredField(name);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }
}
