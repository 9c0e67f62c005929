/**
 * Request with status 17 that yields no result and ignores any response.
 */
public final class NullTask
  extends Request
{
  public NullTask(ConnectionManager engine, RequestListener listener)
  {
    super(engine, listener);
    status = 17;
  }
  
  public final Object getResult()
  {
    return null;
  }
  
  public final void onResult(NetRequest r) {}
}
