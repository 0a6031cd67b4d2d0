/*
 * Holds six String values for one title type, stored as given with no checks.
 */
package com.zaldarel.sdk.bean;

public class TitleType implements Bean {
    private String typeId;
    private String typeName;
    private String typeIcon;
    private String moduleKey;
    /**
     * selected is text, not a boolean; turning it into yes or no is left to the caller.
     */
    private String selected;
    /**
     * sortIndex is text, so sorting by it as a number needs conversion first; comparing the raw
     * strings puts "10" before "9".
     */
    private String sortIndex;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setSortIndex(String sortIndex) {
        this.sortIndex = sortIndex;
    }
}
