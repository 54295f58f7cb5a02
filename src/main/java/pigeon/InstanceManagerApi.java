package pigeon;

// Implemented by the library's caller; one method for each PigeonInternalInstanceManager channel.
public abstract class InstanceManagerApi {
  /**
   * identifier may arrive as an Integer; it is widened, so 5 reaches here as 5L.
   */
  public abstract void removeStrongReference(long identifier);

  public abstract void clear();
}
