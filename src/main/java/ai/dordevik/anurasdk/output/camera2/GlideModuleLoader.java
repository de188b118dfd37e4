/*
 * Loads a class by name, creates it through its no-argument constructor and returns it as an
 * OkHttpGlideModule. A class that cannot be found becomes IllegalArgumentException, each
 * reflective failure becomes a RuntimeException through throwInstantiationError, and an instance
 * of any other type is rejected.
 */
package ai.dordevik.anurasdk.output.camera2;

import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class GlideModuleLoader {
  public static OkHttpGlideModule loadModule(String moduleClassName) {
    Class<?> clazz;
    try {
      clazz = Class.forName(moduleClassName);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
    }

    // module is still null only on paths that have already thrown, since throwInstantiationError
    // never returns; the instanceof check also rejects null.
    Object module = null;
    try {
      Constructor<?> constructor = clazz.getDeclaredConstructor();
      module = constructor.newInstance();
    } catch (InstantiationException e) {
      throwInstantiationError(clazz, e);
    } catch (IllegalAccessException e) {
      throwInstantiationError(clazz, e);
    } catch (NoSuchMethodException e) {
      throwInstantiationError(clazz, e);
    } catch (InvocationTargetException e) {
      throwInstantiationError(clazz, e);
    }

    if (!(module instanceof OkHttpGlideModule)) {
      throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }
    return (OkHttpGlideModule) module;
  }

  /**
   * Always throws, wrapping the cause with the class in the message.
   */
  public static void throwInstantiationError(Class<?> clazz, ReflectiveOperationException e) {
    throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
  }
}
