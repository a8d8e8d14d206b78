package unnamed;

/**
 * Stand-in for the ad service's request, which no registry here serves. It carries nothing.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class AdRequestBuilder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
