public interface ResponseListener {

    /**
     * the request is done
     */
    public abstract void onResult(NetRequest netRequest);


    public abstract void onResultWithMessage(NetRequest netRequest, String date);


    /**
     * get the result as a PendingRequestList
     * @return PendingRequestList
     */
    public abstract PendingRequestList getResult();


}
