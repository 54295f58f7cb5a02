package model;

import com.google.android.gms.internal.ads.G7;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The shared config: each flag answers the value set for it, else its own default.
public class ConfigHolder {
  public static final ConfigHolder instance = new ConfigHolder();

  public final Flags flags = new Flags();

  public static class Flags {
    /**
     * ConcurrentHashMap: sets show up on other threads without locking, and a null key or value
     * throws.
     */
    private final Map<G7, Object> values = new ConcurrentHashMap<>();

    public Object get(G7 flag) {
      return values.getOrDefault(flag, flag.defaultValue);
    }

    public void set(G7 flag, Object value) {
      values.put(flag, value);
    }
  }
}
