package sdk.core.listener;

public interface ResultListener {
    void onResult(ResultInfo resultInfo);
}
