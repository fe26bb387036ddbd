/*
 * Serializable holder for one generated message: its text and its header image value.
 */
package unnamed;

import java.io.Serializable;

public class SocialProofMessage implements Serializable {

    public String content;

    public String headerImg;
}
