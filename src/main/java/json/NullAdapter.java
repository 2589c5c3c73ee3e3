/*
 * Moshi adapter that reads any value by skipping it and returning null, and writes every value as
 * JSON null. Its nested factory returns null for every type, so registering that factory adds no
 * adapter to a Moshi instance.
 */
package json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * Adapter whose factory never supplies an adapter for any type.
 */
public final class NullAdapter<T> extends JsonAdapter<T> {
  public static final NullFactory factory = new NullFactory();

  @Override
  public T fromJson(JsonReader reader) throws IOException {
    reader.skipValue();
    return null;
  }

  @Override
  public void toJson(JsonWriter writer, T value) throws IOException {
    writer.nullValue();
  }

  public static final class NullFactory implements JsonAdapter.Factory {
    @Override
    public final JsonAdapter<?> create(
        Type type, Set<? extends Annotation> annotations, Moshi moshi) {
      return null;
    }
  }
}
