package holders;

import java.util.function.Supplier;

// Makes its value on the first getValue() and returns that same value after.
public class CodecHolder {
  private Supplier<?> factory;
  private Object value;

  public CodecHolder(Supplier<?> factory) {
    this.factory = factory;
  }

  public synchronized Object getValue() {
    if (factory != null) {
      value = factory.get();
      // Cleared only once get returns, so a throwing factory is retried and a null value is kept.
      factory = null;
    }
    return value;
  }
}
