// Stand-in for APICloud selector's SelectorParams: what the selector screen is opened with.
package net.apicloud.selector.data;

import java.io.Serializable;

public class SelectorParams implements Serializable {
    public int chooseSize = 9;
    public MediaType mediaType = MediaType.ALL;
    public int style;
}
