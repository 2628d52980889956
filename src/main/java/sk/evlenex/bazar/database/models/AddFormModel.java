/*
 * Holds one row of the add-form lookup table as a Realm object. factory turns a LookupTableData
 * row of the AddFormRequest lookuptable type into an unmanaged instance, copying eleven values and
 * turning the numeric required flag into a boolean. Every public getter and setter goes through
 * the matching realmGet$ or realmSet$ method. A managed Realm proxy overrides those methods and
 * works against the database, while an unmanaged instance uses the plain fields. A failed cast is
 * logged and yields null instead of a model, so callers must handle a null result.
 */
package sk.evlenex.bazar.database.models;

import io.realm.RealmObject;
import io.realm.sk_evlenex_bazar_database_models_AddFormModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import sk.evlenex.isbase.rest.request.LookupTables.AddFormRequest;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;
import sk.evlenex.isbase.util.Logger;

public class AddFormModel extends RealmObject implements sk_evlenex_bazar_database_models_AddFormModelRealmProxyInterface
{
    /**
     * Backing fields are read and written directly only by an unmanaged instance; a managed proxy
     * keeps the values in the database through its overrides of the realmGet$/realmSet$ methods.
     */
    private Long idCategory;
    private Integer display;
    private Integer type;
    /**
     * Kept as a boolean although the source row carries a number; factory does the conversion.
     */
    private boolean required;
    private String label;
    private Long idParam;
    private String input;
    private String key;
    private Integer value;
    private String group;
    private Integer order;

    /**
     * Realm needs this public no-argument constructor. When the object being built is a proxy
     * subclass, it receives its object context here before anything else runs on it; a plain
     * instance skips the step.
     */
    public AddFormModel()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds an unmanaged AddFormModel from one lookup-table row, which must be an
     * AddFormRequest.Result.Data.Lookuptable. Any other LookupTableData subtype throws
     * ClassCastException at the cast; that exception is logged and null is returned. A null data
     * passes the cast and throws NullPointerException at the first getter, and that exception is
     * not caught here.
     */
    public static AddFormModel factory(LookupTableData data)
    {
        AddFormModel model = null;
        try
        {
            // The cast runs before the constructor call, so a failed cast leaves model null rather
            // than returning a partly filled object.
            AddFormRequest.Result.Data.Lookuptable lookuptable = ((AddFormRequest.Result.Data.Lookuptable) data);
            model = new AddFormModel();
            model.setIdCategory(lookuptable.getIdCategory());
            model.setDisplay(lookuptable.getDisplay());
            model.setType(lookuptable.getType());
            // Only a value of exactly 1 maps to true; 0 or 2, for example, both become false.
            model.setRequired(lookuptable.getRequired() == 1);
            model.setLabel(lookuptable.getLabel());
            model.setIdParam(lookuptable.getIdParam());
            model.setInput(lookuptable.getInput());
            model.setKey(lookuptable.getKey());
            model.setValue(lookuptable.getValue());
            model.setGroup(lookuptable.getGroup());
            model.setOrder(lookuptable.getOrder());
        }
        catch (ClassCastException e)
        {
            // This factory logs through the LoggerException overload, passing the exception's
            // simple class name and its message.
            Logger.e(new Logger.LoggerException(e.getClass().getSimpleName(), e.getMessage()));
        }


        // Non-null only when the cast succeeded.
        return model;
    }

    /**
     * Reads through realmGet$display so that a managed proxy's override supplies the stored value;
     * every getter and setter below follows the same pattern.
     */
    public Integer getDisplay()
    {
        return realmGet$display();
    }

    public String getGroup()
    {
        return realmGet$group();
    }

    public Long getIdCategory()
    {
        return realmGet$idCategory();
    }

    public Long getIdParam()
    {
        return realmGet$idParam();
    }

    public String getInput()
    {
        return realmGet$input();
    }

    public String getKey()
    {
        return realmGet$key();
    }

    public String getLabel()
    {
        return realmGet$label();
    }

    public Integer getOrder()
    {
        return realmGet$order();
    }

    public Integer getType()
    {
        return realmGet$type();
    }

    public Integer getValue()
    {
        return realmGet$value();
    }

    public boolean isRequired()
    {
        return realmGet$required();
    }

    public void setDisplay(Integer display)
    {
        realmSet$display(display);
    }

    public void setGroup(String group)
    {
        realmSet$group(group);
    }

    public void setIdCategory(Long idCategory)
    {
        realmSet$idCategory(idCategory);
    }

    public void setIdParam(Long idParam)
    {
        realmSet$idParam(idParam);
    }

    public void setInput(String input)
    {
        realmSet$input(input);
    }

    public void setKey(String key)
    {
        realmSet$key(key);
    }

    public void setLabel(String label)
    {
        realmSet$label(label);
    }

    public void setOrder(Integer order)
    {
        realmSet$order(order);
    }

    public void setRequired(boolean required)
    {
        realmSet$required(required);
    }

    public void setType(Integer type)
    {
        realmSet$type(type);
    }

    public void setValue(Integer value)
    {
        realmSet$value(value);
    }

    /**
     * Plain field accessors required by the proxy interface; a managed proxy overrides them, so
     * these bodies run only on unmanaged instances.
     */
    @Override
    public Integer realmGet$display()
    {
        return display;
    }

    @Override
    public String realmGet$group()
    {
        return group;
    }

    @Override
    public Long realmGet$idCategory()
    {
        return idCategory;
    }

    @Override
    public Long realmGet$idParam()
    {
        return idParam;
    }

    @Override
    public String realmGet$input()
    {
        return input;
    }

    @Override
    public String realmGet$key()
    {
        return key;
    }

    @Override
    public String realmGet$label()
    {
        return label;
    }

    @Override
    public Integer realmGet$order()
    {
        return order;
    }

    @Override
    public boolean realmGet$required()
    {
        return required;
    }

    @Override
    public Integer realmGet$type()
    {
        return type;
    }

    @Override
    public Integer realmGet$value()
    {
        return value;
    }

    /**
     * These setters only change the Java field; nothing is persisted by these bodies themselves.
     */
    @Override
    public void realmSet$display(Integer display)
    {
        this.display = display;
    }

    @Override
    public void realmSet$group(String group)
    {
        this.group = group;
    }

    @Override
    public void realmSet$idCategory(Long idCategory)
    {
        this.idCategory = idCategory;
    }

    @Override
    public void realmSet$idParam(Long idParam)
    {
        this.idParam = idParam;
    }

    @Override
    public void realmSet$input(String input)
    {
        this.input = input;
    }

    @Override
    public void realmSet$key(String key)
    {
        this.key = key;
    }

    @Override
    public void realmSet$label(String label)
    {
        this.label = label;
    }

    @Override
    public void realmSet$order(Integer order)
    {
        this.order = order;
    }

    @Override
    public void realmSet$required(boolean required)
    {
        this.required = required;
    }

    @Override
    public void realmSet$type(Integer type)
    {
        this.type = type;
    }

    @Override
    public void realmSet$value(Integer value)
    {
        this.value = value;
    }
}
