package common;

/** Told how a RegistrationRequest goes: started, answered, failed to connect, or refused by the server. */
public interface RequestListener {
    void onTaskStart(RegistrationRequest request);

    void onSuccess(RegistrationRequest request, String response);

    void onConnectionFailure(RegistrationRequest request, String response);

    void onError(RegistrationRequest request, String response);
}
