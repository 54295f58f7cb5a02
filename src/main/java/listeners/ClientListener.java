package listeners;

import clients.ConnectionCallbacks;
import clients.ConnectionFailedListener;

// PigeonUtils.createClient casts both of its listeners to this type, so it is both of them.
public interface ClientListener extends ConnectionCallbacks, ConnectionFailedListener {}
