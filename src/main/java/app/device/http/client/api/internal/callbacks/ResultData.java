package app.device.http.client.api.internal.callbacks;

/** Marks a request result. */
public interface ResultData {
}
