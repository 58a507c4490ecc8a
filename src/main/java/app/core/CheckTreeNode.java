/*
 * Models a tri-state check tree: setChecked pushes a state down to every descendant, while
 * getCheckState rebuilds a parent's state upward from its children on each call.
 */
package app.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckTreeNode implements Serializable {

    public CheckState state = CheckState.CHECKED;

    public CheckTreeNode parent;
    public List<CheckTreeNode> children = new ArrayList<>();

    public CheckTreeNode() {
    }

    public CheckState getCheckState() {
        // With children, state is recomputed and stored, counting only CHECKED children, so a
        // NOTALL child counts as unchecked: two of three checked gives NOTALL. A leaf returns its
        // stored state.
        if (!children.isEmpty()) {
            int cnt = 0;
            for (CheckTreeNode child : children) {
                if (child.getCheckState() == CheckState.CHECKED) {
                    cnt++;
                }
            }
            if (cnt == 0) {
                state = CheckState.UNCHECKED;
            } else if (cnt == children.size()) {
                state = CheckState.CHECKED;
            } else {
                state = CheckState.NOTALL;
            }
        }
        return state;
    }

    public int getDepth() {
        if (parent == null) {
            return 0;
        } else {
            return parent.getDepth() + 1;
        }
    }

    public CheckTreeNode(int id, int parentId, String name) {
    }

    public void setChecked(boolean checked) {
        state = checked ? CheckState.CHECKED : CheckState.UNCHECKED;
        for (CheckTreeNode child : children) {
            child.setChecked(checked);
        }
    }

    public void setTime(long time) {

    }

}
