/*
 * Feeds a RecyclerView with songs plus at most one native ad row. setData swaps in the song array
 * and the ad, then redraws the list. With an ad, the list has one extra row at nativeAd.position,
 * or at the end when that position is past the songs, and rows after the ad step back one index
 * into songs. Each bound song row gets new listeners that call startDownload, confirmDelete and
 * toggleBookmark, and those methods read and set identity tags on the icons so each icon's state
 * decides the next tap. Bookmarks and watched marks go to PlaylistManager, download records to
 * DownloadManager, and file checks to SongFileStorage.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.data.DownloadManager;
import com.bririlix.app.englishconversation.activity.data.PlaylistManager;
import com.bririlix.app.englishconversation.activity.data.SongFileStorage;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.appconfig.model.HomeAdsNative;
import com.bririlix.app.englishconversation.downloader.DownloadService;
import com.bririlix.app.englishconversation.utils.ImageLoaderHolder;
import com.bririlix.app.englishconversation.utils.LyricValidator;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Marker objects compared with == against the bookmark icon's tag; bookmarkTag means the song
     * is currently bookmarked.
     */
    public static final Object bookmarkTag = new Object();
    public static final Object notBookmarkTag = new Object();
    /**
     * The same kind of markers for the download icon; deleteTag means the files count as present
     * and the next tap offers deletion.
     */
    static final Object deleteTag = new Object();
    static final Object downloadTag = new Object();
    final SongFileStorage songRepository = SongFileStorage.getInstance();
    final Context context;
    PlaylistManager bookmarkRepository;
    DownloadManager downloadRepository;
    SongSelectionListener selectionListener;
    HomeAdsNative nativeAd;
    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    Song[] songs = new Song[0];

    public SongAdapter(Context context) {
        this.context = context;
        this.nativeAd = null;
        this.bookmarkRepository = PlaylistManager.getInstance(context);
        this.downloadRepository = DownloadManager.getInstance(context);
        // A no-op listener keeps selectionListener non-null until a real one is set.
        this.selectionListener = new NoOpSongListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View type 0 is the ad row, matching getItemViewType; every other type inflates a song
        // row.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.native_ads_item, parent, false);
            AdViewHolder avh = new AdViewHolder(this, itemView);
            avh.layoutHolder = itemView.findViewById(R.id.layout_holder);
            avh.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            avh.descView = (TextView) itemView.findViewById(R.id.tv_desc);
            avh.iconView = (NetworkImageView) itemView.findViewById(R.id.img_icon);
            avh.featureView = (NetworkImageView) itemView.findViewById(R.id.img_feature);
            avh.actionButton = (Button) itemView.findViewById(R.id.btn_open);
            holder = avh;
        } else {
            // create a new view
            View itemView = LayoutInflater.from(context).inflate(R.layout.list_song_item, parent, false);
            SongViewHolder vh = new SongViewHolder(this, itemView);
            vh.layoutHolder = itemView.findViewById(R.id.layout_holder);
            vh.titleView = (TextView) itemView.findViewById(R.id.label);
            vh.descView = (TextView) itemView.findViewById(R.id.desc);
            vh.iconView = (NetworkImageView) itemView.findViewById(R.id.img_title);
            vh.downloadIcon = (ImageView) itemView.findViewById(R.id.imgDownload);
            vh.playlistIcon = (ImageView) itemView.findViewById(R.id.imgPlayList);
            vh.watchedView = (TextView) itemView.findViewById(R.id.txt_watched);
            holder = vh;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SongViewHolder) {
            // Turns the adapter position into a songs index: with the ad at 3, position 5 maps to
            // songs[4]. When the ad sits past the last song, no song row is at or after it, so
            // nothing shifts.
            if (this.nativeAd != null && position >= this.nativeAd.position) {
                position--;
            }
            final Song song = songs[position];

            final SongViewHolder vh = (SongViewHolder) holder;
            vh.titleView.setText(song.getName());
            vh.iconView.setDefaultImageResId(R.drawable.bg_loading);
            vh.iconView.setErrorImageResId(R.drawable.bg_loading);
            vh.iconView.setImageUrl(song.getImage_link(), ImageLoaderHolder.getImageLoader(context));
            vh.descView.setText(song.getDesc());

            // Watched songs show the watched label and a dimmed icon. The else branch sets both
            // back because the holder may be reused from a watched row.
            if (bookmarkRepository.containsWatchedSong(song)) {
                vh.watchedView.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    vh.iconView.setAlpha(0.8f);
                }
            } else {
                vh.watchedView.setVisibility(View.GONE);
                // A recycled row may still carry a watched song's dimming.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    vh.iconView.setAlpha(1f);
                }
            }

            // An excluded song also counts as downloaded, so its icon offers delete. confirmDelete
            // then finds no files and resets it to download.
            boolean downloaded = songRepository.isDownloaded(song) || songRepository.isExcluded(song);
            if (!downloaded) {
                vh.downloadIcon.setImageResource(R.drawable.ic_action_download);
                vh.downloadIcon.setTag(downloadTag);
            } else {
                vh.downloadIcon.setImageResource(R.drawable.ic_action_delete);
                vh.downloadIcon.setTag(deleteTag);
            }
            // Listeners are created on every bind so a reused holder never acts on the song it
            // showed before.
            vh.downloadIcon.setOnClickListener(new DownloadClickListener(this, vh, song));

            if (bookmarkRepository.containsSong(song)) {
                vh.playlistIcon.setImageResource(R.drawable.ic_action_bookmark);
                vh.playlistIcon.setTag(bookmarkTag);
            } else {
                vh.playlistIcon.setImageResource(R.drawable.ic_action_not_bookmark);
                vh.playlistIcon.setTag(notBookmarkTag);
            }
            vh.playlistIcon.setOnClickListener(new BookmarkClickListener(this, song));

            // Receives the index after the ad shift, so the listener can index the songs array it
            // is handed directly.
            vh.layoutHolder.setOnClickListener(new SongClickListener(this, position, song, vh));
        } else if (nativeAd != null && holder instanceof AdViewHolder) {
            AdViewHolder avh = (AdViewHolder) holder;
            avh.titleView.setText(nativeAd.title);
            avh.iconView.setDefaultImageResId(R.drawable.bg_loading);
            // If LyricValidator accepts the ad title, the description line is hidden; otherwise it
            // is shown with the ad's desc.
            if (LyricValidator.isValid(this.nativeAd.title)) {
                avh.descView.setVisibility(View.GONE);
            } else {
                avh.descView.setVisibility(View.VISIBLE);
                avh.descView.setText(nativeAd.desc);
            }
            avh.iconView.setImageUrl(this.nativeAd.imgIcon, ImageLoaderHolder.getImageLoader(context));
            avh.featureView.setImageUrl(this.nativeAd.imgFeature, ImageLoaderHolder.getImageLoader(context));
            avh.actionButton.setText(nativeAd.actionTitle);
            AdClickListener buttonListener = new AdClickListener(this);
            avh.actionButton.setOnClickListener(buttonListener);
            avh.layoutHolder.setOnClickListener(buttonListener);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row when an ad is present.
        return nativeAd == null ? this.songs.length : this.songs.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 songs and the ad at 3, row 3 is the ad. With the ad at 20, row 10, the last of
        // 11, is the ad because 20 is past the songs.
        if (this.nativeAd != null &&
                ((position == this.songs.length && nativeAd.position > position) || position == nativeAd.position)) {
            return 0;
        }
        return 1;
    }

    /**
     * If the file already exists, no service is started: the icon turns to delete and the song is
     * recorded in DownloadManager. Otherwise, when external storage is available, DownloadService
     * gets the serialized song plus its links and title, and the icon stays as it is.
     */
    void startDownload(Song song, final ImageView imageView) {
        if (songRepository.isDownloaded(song)) {
            Toast.makeText(context, "This song was downloaded!", Toast.LENGTH_LONG).show();
            imageView.setTag(deleteTag);
            downloadRepository.addSong(song);
            imageView.setImageResource(R.drawable.ic_action_delete);
        } else if (!DownloadService.isExternalStorageAvailable()) {
            Toast.makeText(context, "External storage is not available", Toast.LENGTH_LONG).show();
        } else {
            Intent downloadIntent = new Intent(context, DownloadService.class);
            Bundle b = new Bundle();
            b.putSerializable("SONG_DOWNLOAD", song);
            downloadIntent.putExtras(b);
            downloadIntent.putExtra("filepath", "Conversation");
            downloadIntent.putExtra("HTML_URL", song.getHtml_link());
            downloadIntent.putExtra("AUDIO_URL", song.getAudio_link());
            downloadIntent.putExtra("TITLE", song.getName());
            context.startService(downloadIntent);
            Toast.makeText(context, "Downloading", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If the files are already gone, the icon and the DownloadManager record are reset without
     * asking. Otherwise the dialog's buttons pass the choice to DeleteClickListener or
     * CancelClickListener.
     */
    final void confirmDelete(Song song, final ImageView img) {
        if (!songRepository.isDownloaded(song)) {
            Toast.makeText(context, "This episode hasn't been downloaded!", Toast.LENGTH_LONG).show();
            img.setImageResource(R.drawable.ic_action_download);
            img.setTag(downloadTag);
            downloadRepository.removeSong(song);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Delete file")
                .setMessage("Are you sure you want to delete this lesson?")
                .setPositiveButton(android.R.string.yes, new DeleteClickListener(this, song, img))
                .setNegativeButton(android.R.string.no, new CancelClickListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    final void toggleBookmark(Song song, final ImageView img) {
        // The icon's tag, not the repository, decides the direction; the repository, the image and
        // the tag are then updated to match.
        if (img.getTag() == bookmarkTag) {
            bookmarkRepository.removeSong(song);
            img.setImageResource(R.drawable.ic_action_not_bookmark);
            img.setTag(notBookmarkTag);
        } else {
            bookmarkRepository.addSong(song);
            img.setImageResource(R.drawable.ic_action_bookmark);
            img.setTag(bookmarkTag);
        }
    }

    /**
     * songs must not be null, because getItemCount and getItemViewType read its length. ads may be
     * null, which removes the ad row. Every row is redrawn.
     */
    public void setData(Song[] songs, HomeAdsNative ads) {
        this.songs = songs;
        this.nativeAd = ads;
        notifyDataSetChanged();
    }

    /**
     * Passing null makes song clicks do nothing, because SongClickListener then also skips the
     * watched mark and the dimming.
     */
    public void setSelectionListener(SongSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
