/*
 * Dispatches PigeonInternalInstanceManager messages: number 0 removes a strong reference by
 * identifier and 1 clears. Both reply with a null result, as does any other number.
 */
package pigeon;

import callbacks.ResultSink;
import java.util.List;

public class InstanceManagerHandler extends ApiHandler<InstanceManagerApi> {
  public InstanceManagerHandler(InstanceManagerApi api, int number) {
    super(api, number);
  }

  @Override
  void call(List<Object> args, ResultSink result) {
    switch (number) {
      case 0:
        api.removeStrongReference(longValue(args.get(0)));
        break;
      case 1:
        api.clear();
        break;
    }
    result.accept(null);
  }
}
