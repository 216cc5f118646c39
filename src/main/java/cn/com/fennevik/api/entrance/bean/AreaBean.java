/*
 * Serializable area record with its own id, a parent pid and a name, matching the AreaList table's
 * columns.
 */
package cn.com.fennevik.api.entrance.bean;

import java.io.Serializable;

public class AreaBean implements Serializable {

    public String id;
    public String pid;
    public String name;

    public AreaBean() {
    }

    public AreaBean(String id, String pid, String name) {
        this.id = id;
        this.pid = pid;
        this.name = name;
    }
}
