package sk.evlenex.bazar.interaction.form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

import sk.evlenex.bazar.interaction.form.data.AdvancedSearchHeaderInputData;
import sk.evlenex.bazar.interaction.form.data.HistoryPictureInputData;
import sk.evlenex.bazar.interaction.form.data.HistoryPictureWrapperInputData;
import sk.evlenex.bazar.interaction.form.data.HistoryRecordInputData;
import sk.evlenex.bazar.repository.searchHistory.HistoryRecord;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.model.PreviewPhotos;

/**
 * Builds the rows of the search history section: a header, the text records, then optionally a
 * second header and one row holding all last shown pictures.
 */
public class HistoryDataWrapper
{
    private ArrayList<LoadableItem> historyItems;

    private ArrayList<LoadableItem> lastShownItems;

    private AdvancedSearchHeaderInputData lastSearchHeader;
    private AdvancedSearchHeaderInputData lastShownHeader;
    private HistoryPictureWrapperInputData historyPictureWrapperInputData;

    public HistoryDataWrapper(String historyHeaderTitle, String lastShownPicturesTitle)
    {
        this.lastSearchHeader = new AdvancedSearchHeaderInputData(historyHeaderTitle);
        this.lastShownHeader = new AdvancedSearchHeaderInputData(lastShownPicturesTitle);
        this.historyItems = new ArrayList<>();
        this.lastShownItems = new ArrayList<>();
    }

    public void addToHistoryTextPart(LinkedList<HistoryRecord> history)
    {
        // Replaces any previous records instead of appending to them.
        historyItems.clear();
        historyItems.addAll(getSearchHistoryData(history));
    }

    public void addToLastShown(ArrayList<AdPreview> lastShown)
    {
        // A new list on every call, so the last shown ads are replaced, not merged.
        lastShownItems = new ArrayList<>();
        for (AdPreview lastShownAdPreview : lastShown)
        {
            String photoToShow = getPhotoUrl(lastShownAdPreview);
            HistoryPictureInputData historyPictureInputData =
                    new HistoryPictureInputData(lastShownAdPreview.getId(), lastShownAdPreview.getTitle(), photoToShow,
                            lastShownAdPreview.getIdCategory(), lastShownAdPreview.getHasObserver());
            lastShownItems.add(historyPictureInputData);
        }

        historyPictureWrapperInputData = new HistoryPictureWrapperInputData(transformToValidType(lastShownItems));
    }

    /**
     * Only the first photo is used. Returns null when the ad is null or has no photos, and each
     * element is expected to be a PreviewPhotos.
     */
    public static String getPhotoUrl(AdPreview ad)
    {
        String photoUrl = null;
        if (ad != null && ad.getPhotos() != null && !ad.getPhotos().isEmpty())
        {
            PreviewPhotos previewPhotos = (PreviewPhotos) ad.getPhotos().get(0);
            photoUrl = previewPhotos.getUrl();
        }
        return photoUrl;
    }

    private Collection<HistoryRecordInputData> getSearchHistoryData(LinkedList<HistoryRecord> history)
    {
        Collection<HistoryRecordInputData> inputItems = new LinkedList<>();
        // Keeps the order of the history, and only the keyword and category ID are carried over.
        for (HistoryRecord historyRecord : history)
        {
            inputItems.add(new HistoryRecordInputData(historyRecord.getKeyword(), historyRecord.getCategoryId()));
        }
        return inputItems;
    }

    /**
     * At this point we have ArrayList<LoadableItem>, but HistoryPictureWrapperInputData expects HistoryPictureInputData only,
     * so only the items of that type are kept
     */
    private ArrayList<HistoryPictureInputData> transformToValidType(ArrayList<LoadableItem> invalidTypeAdPreviews)
    {
        ArrayList<HistoryPictureInputData> historyPictureInputDataArrayList = new ArrayList<>();
        for (LoadableItem invalidType : invalidTypeAdPreviews)
        {
            if (invalidType instanceof HistoryPictureInputData)
                historyPictureInputDataArrayList.add((HistoryPictureInputData) invalidType);
        }

        return historyPictureInputDataArrayList;
    }

    /**
     * Creates list of data to be used in history section of the search
     * In case we have last shown items, that part will contain two rows more - last shown header
     * and last shown pictures
     *
     * @return ArrayList with the history header and history records, followed by the last shown header and pictures
     * if there are any lastShown items in wrapper
     */
    public ArrayList<LoadableItem> getDataSet()
    {
        ArrayList<LoadableItem> dataSet = new ArrayList<>();
        dataSet.add(lastSearchHeader);
        dataSet.addAll(historyItems);

        // will contain last shown header and pictures only if not empty
        if (lastShownItems != null && !lastShownItems.isEmpty())
        {
            dataSet.add(lastShownHeader);
            dataSet.add(historyPictureWrapperInputData);
        }
        return dataSet;
    }

}
