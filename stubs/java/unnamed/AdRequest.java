/*
 * Stand-in for Google Mobile Ads' ad request (an ad service, not rebuilt here): an empty value
 * that AdView and InterstitialAd accept.
 */
package unnamed;

public class AdRequest {
    private AdRequest() {
    }

    public static class AdRequestBuilder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
