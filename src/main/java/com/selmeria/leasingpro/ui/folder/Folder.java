/*
 * Drives the listing list of one folder screen on behalf of a fragment. It asks a download service
 * for fresh listings, reads them back from a content provider through a loader, and binds each row
 * with a FunDapter. The hosting fragment forwards lifecycle calls: onActivityCreated builds the
 * adapter and must run before any load result arrives, and onResume starts a download and sets up
 * the upload status. Event callbacks react to folder changes, download start and finish, and
 * uploads; a finished download dismisses the progress dialog and restarts the loader, whose query
 * depends on the current folder. Row controls raise delete, archive, activate and analytics events
 * through the EventManager, or open the edit screen.
 */
package com.selmeria.leasingpro.ui.folder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ami.fundapter.BindDictionary;
import com.ami.fundapter.FunDapter;
import com.ami.fundapter.extractors.BooleanExtractor;
import com.ami.fundapter.extractors.LongExtractor;
import com.ami.fundapter.extractors.StringExtractor;
import com.ami.fundapter.interfaces.DynamicImageLoader;
import com.ami.fundapter.interfaces.ItemClickListener;
import com.ami.fundapter.interfaces.ViewPopulatedListener;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.selmeria.analytics.Trackable;
import com.selmeria.enums.MediaModelSizes;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.enums.FolderType;
import com.selmeria.leasingpro.event.ActivateListingEvent;
import com.selmeria.leasingpro.event.ArchiveListingEvent;
import com.selmeria.leasingpro.event.DeleteListingEvent;
import com.selmeria.leasingpro.event.FolderChangeEvent;
import com.selmeria.leasingpro.event.ListingUploadCompletedEvent;
import com.selmeria.leasingpro.event.MediaUploadCompleteEvent;
import com.selmeria.leasingpro.event.MinListingsDownloadCompleteEvent;
import com.selmeria.leasingpro.event.MinListingsDownloadStartingEvent;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.persistence.ListingDAO;
import com.selmeria.leasingpro.persistence.ListingProvider;
import com.selmeria.leasingpro.persistence.model.ListingEntity;
import com.selmeria.leasingpro.persistence.model.MediaEntity;
import com.selmeria.leasingpro.service.MinListingDownloadManagerService;
import com.selmeria.leasingpro.ui.listing.EditListingControllerActivityStrategy;
import com.selmeria.leasingpro.ui.managers.UploadManager;
import com.selmeria.leasingpro.util.ConfigUtil;
import com.selmeria.leasingpro.util.TimeUtil;
import com.selmeria.models.persistent.MinListingModel;
import com.selmeria.ui.BaseSelmeriaFragment;
import com.selmeria.util.DeviceUtil;
import com.selmeria.util.MediaUtil;
import com.selmeria.util.Strings;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import nl.qbusict.cupboard.CupboardFactory;

import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.intentFactory.IntentFactory;

import timber.log.Timber;

public class Folder implements LoaderManager.LoaderCallbacks<Cursor>, Trackable {

    /**
     * Prices are whole longs, and the static block stops decimals from being shown: 1250 prints as
     * $1,250 in a US locale, not $1,250.00.
     */
    private final static NumberFormat CURRENCY_FORMAT = NumberFormat.getCurrencyInstance(Locale.getDefault());
    static {
        CURRENCY_FORMAT.setMaximumFractionDigits(0);
    }

    final private BaseSelmeriaFragment frag;

    /**
     * startProgress replaces this when none is showing; stopProgress only dismisses it and never
     * clears the field.
     */
    private ProgressDialog progressDialog;

    private WorkingListing workingListing;

    private Session session;

    /**
     * Built in onActivityCreated; updateData and onLoaderReset use it directly, so loader results
     * must not arrive before then.
     */
    private FunDapter<MinListingModel> fundapter;

    /**
     * This stays null until the first FolderChangeEvent; while it is null, onCreateLoader queries
     * all listings and the screen name is "Unknown Folder".
     */
    private FolderType folder;

    /**
     * Recreated on every onResume against the fragment's current view; updateUploadStatus calls
     * into it, so onResume must have run first.
     */
    private UploadManager uploadManager;

    /**
     * restartLoader and onDestroy both use this id, so they act on the same loader.
     */
    private static final int MIN_LISTING_LOADER = 31337;

    private final IntentFactory intentFactory;

    private EventManager eventManager;

    private ListingDAO listingDAO;

    private ConfigUtil config;

    /**
     * These view references are used directly by onActivityCreated, changeFolder and
     * onLoadFinished, so they must be non-null before those methods run.
     */
    ListView listView;
    TextView emptyListText;
    View noListingsView;

    View.OnClickListener newListing = new View.OnClickListener() {
        public void onClick(View v) {
            // This opens the edit screen in create mode, with no listing id.
            createListing();
        }
    };

    public Folder(BaseSelmeriaFragment frag, Session session, WorkingListing workingListing, IntentFactory intentFactory, EventManager eventManager, ListingDAO listingDAO, ConfigUtil config) {
        this.frag = frag;
        this.session = session;
        this.workingListing = workingListing;
        this.intentFactory = intentFactory;
        this.eventManager = eventManager;
        this.listingDAO = listingDAO;
        this.config = config;
    }

    public void onActivityCreated() {
        // The adapter starts with an empty list; rows appear only when onLoadFinished calls
        // updateData.
        fundapter = createAdapter();
        listView.setAdapter(fundapter);
    }

    private String getString(int stringResource) {
        return frag.getString(stringResource);
    }

    public void onResume() {
        // An absent id asks the service for all listings rather than a single one.
        downloadListings(Optional.<Long>absent());

        // The working listing is reset every time the screen resumes, including on return from the
        // edit screen.
        workingListing.reset();
        // The manager is bound to whatever view the fragment holds at this moment.
        uploadManager = new UploadManager(frag.getView(), session);
        uploadManager.updateUploadStatus();
    }

    public void onDestroy() {
        // Destroys the loader under the same id that restartLoader uses.
        frag.getLoaderManager().destroyLoader(MIN_LISTING_LOADER);
    }

    public void changeFolder(FolderChangeEvent event) {
        // only switch when the requested folder differs from the current one
        if(event.getType() != this.folder) {
            Timber.d("changing from folder: %s to folder: %s", folder, event.getType());

            this.folder = event.getType();

            // A folder with no listing status gets the generic text. Otherwise the status is
            // named: a friendly name of "Active" gives "No Active Listings".
            if (this.folder.getListingStatus() == null) {
                emptyListText.setText("No Listings");
            } else {
                emptyListText.setText("No " + this.folder.getListingStatus().getFriendlyName() + " Listings");
            }

            // track screen
            eventManager.trigger(new AnalyticsEvent(this).screen());
        }
        // This runs even when the folder is unchanged, so choosing the same folder again still
        // refreshes. The new folder's query takes effect only when restartLoader runs, which
        // stopProgress does after the download completes.
        downloadListings(Optional.<Long>absent());
    }

    public void onDownloadComplete(MinListingsDownloadCompleteEvent event) {
        // Stopping progress also restarts the loader, and that is how the newly downloaded rows
        // reach the list.
        stopProgress();
    }

    public void onDownloadStarting(MinListingsDownloadStartingEvent event) {
        startProgress();
    }

    public void onUploadComplete(ListingUploadCompletedEvent event) {
        // An event without a listing triggers nothing. With one, only that listing id is
        // requested; fromNullable turns a null id into absent, which requests every listing.
        if (event.getListing() != null) {
            downloadListings(Optional.fromNullable(event.getListing().getListingId()));
        }
    }

    public void onMediaUploadComplete(MediaUploadCompleteEvent event) {
        updateUploadStatus();

        // The reload waits until the media queue is empty, so a batch of five uploads reloads once
        // after the last one, not five times.
        if (session.countMediaInQueue() == 0) {
            // reload the listings from the DB
            restartLoader();
            // refresh listings to get the new imageIds
            downloadListings(Optional.fromNullable(event.getListingId()));
        }
    }

    protected void updateUploadStatus() {
        uploadManager.updateUploadStatus();
    }

    /**
     * If the fragment has no activity, nothing happens. Otherwise the id, when present, is sent to
     * the service as the listingId extra.
     */
    public void downloadListings(Optional<Long> idOption) {
        Timber.d("downloading listings: %s ", idOption);
        FragmentActivity activity = frag.getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, MinListingDownloadManagerService.class);
            if (idOption.isPresent()) {
                intent.putExtra("listingId", idOption.get());
            }
            activity.startService(intent);
        }
    }

    public void startProgress() {
        // This prevents stacked dialogs: a new one is created only when none exists or the
        // previous one is no longer showing.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(frag.getActivity(), 0);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.setTitle(null);
            progressDialog.show();
        }
    }

    public void stopProgress() {
        // The loader is restarted before the dismiss, and even when no dialog is showing, so every
        // download-complete event reloads the list.
        restartLoader();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void restartLoader() {
        // Restarting under the same id drops the old query, so onCreateLoader builds a new one
        // that reflects the current folder.
        frag.getLoaderManager().restartLoader(MIN_LISTING_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri folderUri;

        // With a status, its value is appended as an id to the status URI, so value 2 becomes the
        // status URI followed by /2. With no folder or no status, the plain listings URI is used.
        if (folder != null && folder.getListingStatus() != null) {
            folderUri = ContentUris
                    .withAppendedId(ListingProvider.MIN_LISTINGS_STATUS_URI, folder.getListingStatus().getValue());
        } else {
            folderUri = ListingProvider.MIN_LISTINGS_URI;
        }

        // Newest modification comes first; the null projection and selection return every column
        // and row of the chosen URI.
        CursorLoader loader = new CursorLoader(
                frag.getActivity(),
                folderUri,
                null, // query all columns
                null, // no selection
                null, // no selection args
                "modifiedOn desc");

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Timber.d("loader delivered results.");

        // The upload status is refreshed on every delivery; this needs the uploadManager created
        // in onResume.
        updateUploadStatus();

        // The list and the empty-state view swap visibility, and a null cursor counts as empty.
        listView.setVisibility(cursor == null || cursor.getCount() == 0 ? View.GONE : View.VISIBLE);
        noListingsView.setVisibility(cursor == null || cursor.getCount() == 0 ? View.VISIBLE : View.GONE);

        // Cupboard maps each cursor row to a MinListingModel, and Lists.newArrayList drains that
        // iterator into a new list.
        ArrayList<MinListingModel> minListings = Lists.newArrayList(CupboardFactory.cupboard().withCursor(cursor).iterate(MinListingModel.class));

        updateData(minListings);
    }

    protected void updateData(ArrayList<MinListingModel> dataItems) {
        // Null clears the adapter; an empty list goes through updateData like any other list.
        if (dataItems == null) {
            fundapter.clear();
        } else {
            fundapter.updateData(dataItems);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The cursor is being released, so the rows are replaced with an empty list.
        updateData(Lists.<MinListingModel>newArrayList());
    }

    @Override
    public String getScreenName() {
        // A folder named "Active" gives "Active Folder"; with no folder set, this returns "Unknown
        // Folder".
        return (folder == null ? "Unknown" : folder.getName()) + " Folder";
    }

    protected void createListing() {
        // A null listing selects create mode.
        startEditListingActivity(null);
    }

    protected void startEditListingActivity(MinListingModel listing) {
        EditListingControllerActivityStrategy strategy =
                new EditListingControllerActivityStrategy();
        // Edit mode needs both a listing and its listingId; a listing with a null id falls through
        // to create mode and the "Create Listing" analytics label.
        if (listing != null && listing.listingId != null) {
            strategy.setListingId(listing.listingId);
            eventManager.trigger(new AnalyticsEvent(this).nav("Edit Listing"));
        } else {
            eventManager.trigger(new AnalyticsEvent(this).nav("Create Listing"));
        }
        intentFactory.start(strategy);
        // The slide animation is set right after the start request so it replaces the default
        // transition.
        frag.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    private FunDapter<MinListingModel> createAdapter() {
        // Row ids come from the listing's listingId.
        LongExtractor<MinListingModel> idExtractor = new LongExtractor<MinListingModel>() {
                    @Override
                    public long getLongValue(MinListingModel minListingModel, int i) {
                        return minListingModel.listingId;
                    }
                };
        BindDictionary<MinListingModel> dict = new BindDictionary<MinListingModel>();
        // Thumbnails are square, a quarter of the device's smaller dimension: 1080 px gives 270
        // px.
        int minimumDeviceDimension = DeviceUtil.getMinimumDeviceDimension(frag.getActivity());
        final int size = minimumDeviceDimension / 4;
        dict.addDynamicImageField(R.id.list_icon,
                new StringExtractor<MinListingModel>() {
                    @Override
                    public String getStringValue(MinListingModel minListingModel, int i) {
                        String url = null;
                        // A remote URL is used only when the first image id exists and is
                        // non-zero. Otherwise the medium path of the first stored media entity is
                        // tried, and null is returned if neither exists.
                        if (minListingModel.imageIds != null && !minListingModel.imageIds.isEmpty()
                                && minListingModel.imageIds.get(0) != 0) {
                            url = MediaUtil.url(minListingModel.imageIds.get(0), MediaModelSizes.MEDIUM);
                        } else {
                            // pull a listing image from the files on disk if we have one
                            ListingEntity listingEntity = listingDAO.getByApiId(minListingModel.listingId);
                            if (listingEntity != null && listingEntity.hasMedia()) {
                                // Only the first media entity is consulted, and an empty medium
                                // value leaves the url null.
                                String medium = ((MediaEntity) listingEntity.getMediaEntities().get(0)).getMedium();
                                if (Strings.hasValue(medium)) {
                                    url = medium;
                                }
                            }
                        }
                        return url;
                    }
                }, new DynamicImageLoader() {
                    @Override
                    public void loadImage(String url, ImageView imageView) {
                        // Each image view is forced to the same square size before loading, so
                        // every row lines up whatever the image's own dimensions.
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = size;
                        layoutParams.height = size;
                        imageView.setLayoutParams(layoutParams);

                        Picasso picasso = Picasso.with(imageView.getContext());
                        // With no URL, the logo is shown resized and centred; otherwise the image
                        // loads with the logo as placeholder and is centre-cropped to the square.
                        if (url == null) {
                            picasso.load(R.drawable.welcome_logo)
                                    .resize(size, size)
                                    .centerInside()
                                    .noFade()
                                    .into(imageView);
                        } else {
                            RequestCreator creator;
                            // a leading slash means a local file
                            if (url.startsWith("/")) {
                                creator = picasso.load(new File(url))
                                        .placeholder(R.drawable.welcome_logo);
                            } else {
                                creator = picasso.load(url)
                                        .placeholder(R.drawable.welcome_logo);
                            }
                            creator.resize(size, size)
                                    .centerCrop()
                                    .into(imageView);
                        }
                    }
                }).allowNullUrl();
        dict.addStringField(R.id.list_photos,
                new StringExtractor<MinListingModel>() {
                    @Override
                    public String getStringValue(MinListingModel minListingModel, int i) {
                        int imgCount = minListingModel.imageIds == null ? 0 : minListingModel.imageIds.size();

                        String suffix = "";
                        // Fewer than three photos adds a hint: 1 gives "1 photo (add at least 3)",
                        // 0 gives "0 photos (add at least 3)", and 3 gives "3 photos".
                        if (imgCount < 3) {
                            suffix = " (add at least 3)";
                        }

                        return imgCount + " photo" + (imgCount == 1 ? "" : "s") + suffix;
                    }
                })
                .onPopulated(new ViewPopulatedListener<MinListingModel>() {
                     @Override
                     public void onViewPopulated(MinListingModel minListingModel, int i, View view) {
                          int imageCount = minListingModel.imageIds == null ? 0 : minListingModel.imageIds.size();

                          TextView imageCountText = (TextView) view;

                          // The colours use the same thresholds as the text: 0 is red, 1 or 2 is
                          // orange, and 3 or more is black.
                          if (imageCount == 0) {
                              imageCountText.setTextColor(frag.getResources().getColor(R.color.red_500));
                          } else if (imageCount < 3) {
                              imageCountText.setTextColor(frag.getResources().getColor(R.color.orange_500));
                          } else {
                              imageCountText.setTextColor(frag.getResources().getColor(R.color.black));
                          }
                     }
                 }
                );
        dict.addStringField(R.id.list_listed_on,
                new StringExtractor<MinListingModel>() {
                    @Override
                    public String getStringValue(MinListingModel minListingModel, int i) {
                        // Listed and modified times are shown as abbreviated relative times.
                        return TimeUtil.getAbbreviatedRelativeTime(minListingModel.listedOn);
                    }
                });
        dict.addStringField(R.id.list_updated_on,
                new StringExtractor<MinListingModel>() {
                    @Override
                    public String getStringValue(MinListingModel minListingModel, int i) {
                        return TimeUtil.getAbbreviatedRelativeTime(minListingModel.modifiedOn);
                    }
                });
        dict.addStringField(R.id.list_bathrooms,
                new StringExtractor<MinListingModel>() {
                    @Override
                    public String getStringValue(MinListingModel minListingModel, int i) {
                        return String.format(
                                getString(R.string.bath_format_string),
                                minListingModel.bathrooms);
                    }
                });
        dict.addStringField(R.id.list_beds,
                new StringExtractor<MinListingModel>() {
                    @Override
                    public String getStringValue(MinListingModel minListingModel, int i) {
                        // Zero bedrooms shows "Studio" instead of the bed format string.
                        return minListingModel.bedrooms == 0 ? "Studio"
                                : String.format(
                                getString(R.string.bed_format_string),
                                minListingModel.bedrooms);
                    }
                });

        dict.addStringField(R.id.list_address, new StringExtractor<MinListingModel>() {
            @Override
            public String getStringValue(MinListingModel minListingModel, int i) {
                // A null or blank address shows a placeholder, and onPopulated below colours it
                // red.
                return Strings.isNullOrWhiteSpace(minListingModel.address) ? "(No address set)" : minListingModel.address;
            }
        }).onPopulated(new ViewPopulatedListener<MinListingModel>() {
            @Override
            public void onViewPopulated(MinListingModel listingModel, int itemPosition, View view) {
                TextView priceTextView = (TextView) view;
                if (Strings.isNullOrWhiteSpace(listingModel.address)) {
                    priceTextView.setTextColor(frag.getResources().getColor(R.color.red_500));
                } else {
                    priceTextView.setTextColor(frag.getResources().getColor(R.color.black));
                }
            }
        });
        dict.addStringField(R.id.list_price,
                new StringExtractor<MinListingModel>() {
                    @Override
                    public String getStringValue(MinListingModel minListingModel, int i) {
                        // A null price displays as 0 in the currency format; below, both null and
                        // 0 are coloured red.
                        long price = minListingModel.price == null ? 0 : minListingModel.price;
                        return CURRENCY_FORMAT.format(price);
                    }
                }).onPopulated(new ViewPopulatedListener<MinListingModel>() {
            @Override
            public void onViewPopulated(MinListingModel listingModel, int itemPosition, View view) {
                TextView priceTextView = (TextView) view;
                if (listingModel.price == null || listingModel.price == 0) {
                    priceTextView.setTextColor(frag.getResources().getColor(R.color.red_500));
                } else {
                    priceTextView.setTextColor(frag.getResources().getColor(R.color.black));
                }
            }
        });

        dict.addStringField(R.id.list_status, new StringExtractor<MinListingModel>() {

            @Override
            public String getStringValue(MinListingModel minListingModel, int i) {
                return minListingModel.listingStatus.getName();
            }

        }).onPopulated(new ViewPopulatedListener<MinListingModel>() {
            @Override
            public void onViewPopulated(MinListingModel minListingModel, int i, View view) {
                TextView tv = (TextView) view;
                // Active listings are blue, drafts dark gray, and every other status a darker
                // gray.
                if (minListingModel.isActive()) {
                    tv.setTextColor(frag.getResources().getColor(R.color.selmeria_blue));
                } else if (minListingModel.isDraft()) {
                    tv.setTextColor(frag.getResources().getColor(R.color.gray_dark));
                } else {
                    tv.setTextColor(frag.getResources().getColor(R.color.gray_xx_dark));
                }
            }
        });

        dict.addBaseField(R.id.listing_trash).onClick(
                new ItemClickListener<MinListingModel>() {
                     @Override
                     public void onClick(final MinListingModel minListingModel, int i, View view) {
                         Context context = view.getContext();
                         // Without a context no dialog can be built, so the click is ignored.
                         if (context == null) {
                             return;
                         }
                         new AlertDialog.Builder(context)
                                 .setTitle(minListingModel.address)
                                 .setMessage("Are you sure you want to delete this listing?")
                                 .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int whichButton) {
                                         // This only raises the event; the adapter is not changed
                                         // here.
                                         eventManager.trigger(new DeleteListingEvent(minListingModel));
                                         dialog.dismiss();
                                     }
                                 })
                                 .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int whichButton) {
                                         // Canceled.
                                         dialog.dismiss();
                                     }
                                 })
                                 .show();
                     }
                 }
        );

        // The share control is GONE for listings that are not active.
        dict.addConditionalVisibilityField(R.id.listing_share, new BooleanExtractor<MinListingModel>() {
            @Override
            public boolean getBooleanValue(MinListingModel minListingModel, int i) {
                return minListingModel.isActive();
            }
        }, View.GONE).onClick(new ItemClickListener<MinListingModel>() {
            @Override
            public void onClick(MinListingModel listingModel, int itemPosition, View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this listing on Selmeria");
                // The link comes from getUrl, built from the configured authority and the
                // listing's path.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Check out this listing on Selmeria: " + getUrl(listingModel));
                frag.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                eventManager.trigger(new AnalyticsEvent(Folder.this).click("Share Listing"));
            }
        });

        dict.addBaseField(R.id.listing_edit).onClick(new ItemClickListener<MinListingModel>() {
            @Override
            public void onClick(MinListingModel minListing, int i, View view) {
                startEditListingActivity(minListing);
            }
        });

        dict.addBaseField(R.id.listing_state)
                .onClick(new ItemClickListener<MinListingModel>() {
                     @Override
                     public void onClick(MinListingModel listing, int i, View view) {
                         // One button toggles the state: active listings are archived and all
                         // others activated. onPopulated below sets the matching label.
                         if (listing.isActive()) {
                             eventManager.trigger(new ArchiveListingEvent(listing));
                             eventManager.trigger(new AnalyticsEvent(Folder.this).click("Archive Listing"));
                         } else {
                             eventManager.trigger(new ActivateListingEvent(listing));
                             eventManager.trigger(new AnalyticsEvent(Folder.this).click("Activate Listing"));
                         }
                     }
                 }
                )
                .onPopulated(new ViewPopulatedListener<MinListingModel>() {
                    @Override
                    public void onViewPopulated(MinListingModel listing, int i, View view) {
                        TextView tv = (TextView) view;
                        tv.setText(listing.isActive() ? "archive" : "activate");
                    }
                });

        // Tapping anywhere else on the row opens the edit screen, the same as the edit control.
        dict.addBaseField(R.id.list_root)
                .onClick(new ItemClickListener<MinListingModel>() {
                    @Override
                    public void onClick(MinListingModel listing, int i, View view) {
                        startEditListingActivity(listing);
                    }
                });
        // The adapter starts empty; rows come from updateData.
        return new FunDapter<MinListingModel>(frag.getActivity(), Lists.<MinListingModel>newArrayList(),
                R.layout.li_folder_list_item, idExtractor, dict);
    }

    private String getUrl(MinListingModel listingModel) {
        String authority = config.getAuthority();
        return String.format("https://%s%s", authority, listingModel.url);
    }
}
