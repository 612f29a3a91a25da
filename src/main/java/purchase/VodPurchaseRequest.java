/*
 * Holds the VOD assets to purchase, each identified only by an integer id set through setters.
 */
package purchase;

import java.util.List;

public class VodPurchaseRequest {
    private List<VodAsset> vodAssets;

    public void setVodAssets(List<VodAsset> vodAssets) {
        this.vodAssets = vodAssets;
    }

    public static class VodAsset {
        private int id;

        public void setId(int id) {
            this.id = id;
        }
    }
}
