package common;

/** A request of the older screens to the server, as their RequestListener is told of it. */
public class RegistrationRequest {
}
