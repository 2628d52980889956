package sk.evlenex.isbase.rest.request.LookupTables.Model;

/**
 * All classes implementing this interface should provide a concrete class
 * which will contain getters for all important data of classes
 * and their types should be statically typed rather than string
 * example:
 * <pre>
 *     <code>
 *          public class IndustryData implements LookupTableData {
 *
 *              List&#60;IndustryConstant&#62; model;
 *
 *              public IndustryData(List&#60;IndustryConstant&#62; model){
 *                  this.model = model;
 *              }
 *
 *              public List&#60;IndustryConstant&#62; getModel(){
 *                  return model;
 *              }
 *          }
 *      </code>
 * </pre>
 */
public interface LookupTableData
{
}
