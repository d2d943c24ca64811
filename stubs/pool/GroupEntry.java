// Stand-in for the image library's grouped-map entry (outside code): a ring link holding one key's values.
package pool;

import java.util.List;

public class GroupEntry {
    public final PoolKey key;
    public GroupEntry next = this;
    public GroupEntry prev = this;
    public List<Object> values;

    public GroupEntry(PoolKey key) {
        this.key = key;
    }
}
