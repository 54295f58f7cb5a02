package counters;

public class Counter {
  public Counter(int value) {}
}
