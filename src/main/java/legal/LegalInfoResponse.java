package legal;

public class LegalInfoResponse {
}
