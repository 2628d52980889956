/*
 * Lazily created singleton, built with super(0), whose data set is the inherited previews list;
 * after clearInstance, the next getInstance builds a fresh one.
 */
package sk.evlenex.bazar.data.itemsList;

public class IncomingThreadsData extends BaseThreadsData {
	private static IncomingThreadsData instance;

	private IncomingThreadsData() {
		super(0);
	}

	public static void clearInstance() {
		instance = null;
	}

	public static IncomingThreadsData getInstance() {
		if (instance == null) {
			instance = new IncomingThreadsData();
		}
		return instance;
	}

	@Override
	public void clearDataSet() {
		previews.clear();
	}

	@Override
	public int getDataSetSize() {
		return previews.size();
	}
}
