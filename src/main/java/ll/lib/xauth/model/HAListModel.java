package ll.lib.xauth.model;

import java.util.ArrayList;

/**
 * A model holding the rows of a list.
 */
public class HAListModel extends HAModel {
    public ArrayList<HAModel> modelItems = new ArrayList<>();
}
