/*
 * Builds JSON adapters for types whose raw class carries JsonAdapterAnnotation. create reads the
 * annotation and hands off to resolveAdapter, which instantiates the annotation's value class
 * through ObjectConstructors. The new instance is used either directly as an Adapter or as an
 * AdapterFactory that is asked for the adapter. Factories from class-level annotations are cached
 * per raw type in adapterCache, so concurrent callers end up using the first one stored.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * This class handles the TypeAdapter and TypeAdapterFactory classes defined by @JsonAdapter
 * annotations.
 */
public final class AnnotatedAdapterFactory implements AdapterFactory {

  public static final PlaceholderFactory placeholder = new PlaceholderFactory(0);

  static {
    // A second instance is created and discarded during class initialization.
    new PlaceholderFactory(0);
  }

  public final ObjectConstructors constructorConstructor;

  public AnnotatedAdapterFactory(ObjectConstructors constructorConstructor) {
    this.constructorConstructor = constructorConstructor;
  }

  @Override public Adapter create(JsonMapper gson, ParameterizedTypeToken typeToken) {
    final Class rawType = typeToken.rawType; // want raw type, not T type
    final JsonAdapterAnnotation annotation = (JsonAdapterAnnotation) rawType.getAnnotation(JsonAdapterAnnotation.class);
    // Unannotated types get null here, meaning this factory supplies no adapter for them.
    if (annotation == null) {
      return null;
    }

    // True marks this as a class annotation, which makes any factory eligible for the cache.
    return resolveAdapter(constructorConstructor, gson, typeToken, annotation, true);
  }

  public final Adapter resolveAdapter(ObjectConstructors constructorConstructor, JsonMapper serializer, ParameterizedTypeToken type, JsonAdapterAnnotation annotation, boolean isClassAnnotation) {
    Class<?> value = annotation.value();
    final Object instance = constructorConstructor.get(new ParameterizedTypeToken<>(value), true).construct();
    boolean nullSafe = annotation.nullSafe();

    Adapter adapter;
    if (instance instanceof Adapter) {
      adapter = ((Adapter) instance);
    } else if (instance instanceof AdapterFactory) {
      AdapterFactory factory = (AdapterFactory) instance;
      if (isClassAnnotation) { // Property annotation adapters are not cached
        // putIfAbsent returns the factory already stored for this raw class, if any. When two
        // threads race, both use the winner and the freshly built one is dropped.
        AdapterFactory existing = (AdapterFactory) adapterCache.putIfAbsent(type.rawType, factory);
        if (existing != null) {
          factory = existing;
        }
      }
      adapter = factory.create(serializer, type);
    } else {
      Errors.report("Invalid attempt to bind an instance of ",  instance.getClass().getName(), " as a @JsonAdapter for ",  ResourceUtils.typeName(type.type), ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
      return null;
    }

    // A factory may return null, so the null-safe wrapper is applied only to a real adapter and
    // only when the annotation asks for it.
    if (adapter != null && nullSafe) {
      adapter = adapter.nullSafe();
    }

    return adapter;
  }

  /**
   * Keyed by raw class, holding AdapterFactory instances. It is filled only from class
   * annotations.
   */
  public final ConcurrentHashMap adapterCache = new ConcurrentHashMap();
}
