/*
 * Serializable pair of a seller id and the score given to that seller. SellerScoreCache builds
 * these from SellerBase entries for the diary draft, and both fields can be changed through plain
 * setters.
 */
package unnamed;

import java.io.Serializable;

public class SellerScore implements Serializable {
    private long sellerId;
    private float score;

    public SellerScore(long sellerId, float score) {
        this.sellerId = sellerId;
        this.score = score;
    }

    public long getSellerId() {
        return this.sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public float getScore() {
        return this.score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
