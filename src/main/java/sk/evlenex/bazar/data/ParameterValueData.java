/*
 * Holds one parameter value as a loadable item: value id, parameter id, parent id, order, name,
 * sefName and level. Its unique id is the value id alone, while its content key joins every field,
 * so two items can share an id yet differ in content.
 */
package sk.evlenex.bazar.data;

import sk.evlenex.isbase.model.LoadableItem;

public class ParameterValueData implements LoadableItem {

    private Long idVal;
    private Long idParam;
    private Long idParent;
    private Long idOrder;
    private String name;
    private Integer level;
    private String sefName;

    public ParameterValueData(Long idVal, Long idParam, Long idParent, Long idOrder, String name, Integer level, String sefName) {
        this.idVal = idVal;
        this.idParam = idParam;
        this.idParent = idParent;
        this.idOrder = idOrder;
        this.name = name;
        this.level = level;
        this.sefName = sefName;
    }


    /**
     * Leaves every field null, so getUniqueId then returns "null".
     */
    public ParameterValueData() {

    }

    @Override
    public boolean compareContentTo(LoadableItem loadableItem) {
        // Compares the joined field strings; for example, the same idVal with a changed name gives
        // false here but true in compareIdTo.
        return this.getIdentifier().equals(loadableItem.getIdentifier());
    }

    @Override
    public boolean compareIdTo(LoadableItem loadableItem) {
        return this.getUniqueId().equals(loadableItem.getUniqueId());
    }

    public Long getIdOrder() {
        return idOrder;
    }

    public Long getIdParam() {
        return idParam;
    }

    public Long getIdParent() {
        return idParent;
    }

    public Long getIdVal() {
        return idVal;
    }

    @Override
    public String getIdentifier() {
        // All fields are joined as strings with a separator between them. For example, 1, 2,
        // 3, 4 with name "a", sefName "b" and level 1 give "1|2|3|4|a|b|1". A null id appears
        // as "null".
        return idVal + "|" + idParam + "|" + idParent + "|" + idOrder + "|" + name + "|" + sefName + "|" + level;
    }

    public Integer getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getSefName() {
        return sefName;
    }

    @Override
    public String getUniqueId() {
        // String.valueOf gives "null" for a null idVal, so all items without one match each other
        // in compareIdTo.
        return String.valueOf(idVal);
    }

    public void setIdOrder(Long idOrder) {
        this.idOrder = idOrder;
    }

    public void setIdParam(Long idParam) {
        this.idParam = idParam;
    }

    public void setIdParent(Long idParent) {
        this.idParent = idParent;
    }

    public void setIdVal(Long idVal) {
        // A setter called after a comparison changes getIdentifier, and this one also changes
        // getUniqueId, so the item may compare differently afterwards.
        this.idVal = idVal;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSefName(String sefName) {
        this.sefName = sefName;
    }
}
