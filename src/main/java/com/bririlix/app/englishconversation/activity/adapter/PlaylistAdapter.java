/*
 * Shows an array of Song rows, each with a title, a description, a cover image and download and
 * bookmark buttons. Each button's image and tag are set from SongFileStorage and PlaylistManager
 * at bind time. Per-row click listeners read the button tag or call back into downloadSong and
 * deleteSong, which start DownloadService or show a confirm dialog. Drag and swipe gestures arrive
 * through ItemMoveListener; they reorder the array in place or report the removed position to
 * changeListener. Playback and row removal go through itemListener.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.a.ItemActionListener;
import com.bririlix.app.englishconversation.activity.a.ItemMoveListener;
import com.bririlix.app.englishconversation.activity.data.DownloadManager;
import com.bririlix.app.englishconversation.activity.data.PlaylistManager;
import com.bririlix.app.englishconversation.activity.data.SongFileStorage;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.downloader.DownloadService;
import com.bririlix.app.englishconversation.utils.ImageLoaderHolder;

/**
 * Binds Song rows into list_song_item views, and also acts as the ItemMoveListener that reorders the
 * array when rows are dragged.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements ItemMoveListener {

	/**
	 * Tags are plain Objects compared by identity, so only these exact instances mark a state.
	 */
	public static final Object BOOKMARKED_TAG = new Object();
	public static final Object NOT_BOOKMARKED_TAG = new Object();
	static final Object DOWNLOADED_TAG = new Object();
	static final Object NOT_DOWNLOADED_TAG = new Object();
	final Context context;
	/**
	 * Starts as a no-op listener, so click handlers can call it before an owner sets one.
	 */
	PlaylistItemListener itemListener;
	DownloadManager downloadStore;
	PlaylistManager bookmarkStore;
	final SongFileStorage repository = SongFileStorage.getInstance();
	/**
	 * Empty until setSongs, so getItemCount returns 0 and no rows are bound before then.
	 */
	Song[] songs = new Song[]{};
	/**
	 * May stay null; onItemMoved and onItemSwiped check it.
	 */
	ItemActionListener changeListener;

	public PlaylistAdapter(Context context) {
		this.context = context;
		this.downloadStore = DownloadManager.getInstance(context);
		this.bookmarkStore = PlaylistManager.getInstance(context);
		this.itemListener = new NoOpPlaylistItemListener(this);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.list_song_item, parent, false);
		PlaylistViewHolder viewHolder = new PlaylistViewHolder(this, convertView);
		// Each child view is looked up once per holder; the bind step only fills them in.
		viewHolder.layoutHolder = convertView.findViewById(R.id.layout_holder);
		viewHolder.titleView = (TextView) convertView.findViewById(R.id.label);
		viewHolder.descView = (TextView) convertView.findViewById(R.id.desc);
		viewHolder.coverImage = (NetworkImageView) convertView
				.findViewById(R.id.img_title);
		viewHolder.downloadButton = (ImageView) convertView
				.findViewById(R.id.imgDownload);
		viewHolder.bookmarkButton = (ImageView) convertView
				.findViewById(R.id.imgPlayList);
		viewHolder.watchedLabel = (TextView) convertView.findViewById(R.id.txt_watched);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(!(holder instanceof PlaylistViewHolder)) return;
		// The position indexes straight into songs, so it must stay in step with the array's
		// length.
		final Song currentRow = songs[position];
		PlaylistViewHolder currentHolder = (PlaylistViewHolder)holder;
		currentHolder.titleView.setText(currentRow.getName());
		currentHolder.coverImage.setImageUrl(currentRow.getImage_link(), ImageLoaderHolder.getImageLoader(context));
		currentHolder.descView.setText(currentRow.getDesc());
		// watched label
		if(bookmarkStore.containsWatchedSong(currentRow)) {
			currentHolder.watchedLabel.setVisibility(View.VISIBLE);
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
				// Dims watched covers. View.setAlpha needs API 11.
				currentHolder.coverImage.setAlpha(0.8f);
			}
		} else {
			currentHolder.watchedLabel.setVisibility(View.GONE);
			// A recycled holder may still carry a watched song's dimming.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
				currentHolder.coverImage.setAlpha(1f);
			}
		}
		// download button
		boolean isDownloaded = repository.isDownloaded(currentRow) ||
				repository.isExcluded(currentRow);
		if (!isDownloaded) {
			currentHolder.downloadButton
					.setImageResource(R.drawable.ic_action_download);
			currentHolder.downloadButton.setTag(NOT_DOWNLOADED_TAG);
		}
		else {
			currentHolder.downloadButton
					.setImageResource(R.drawable.ic_action_delete);
			currentHolder.downloadButton.setTag(DOWNLOADED_TAG);
		}
		// The listener decides between download and delete from the button's tag at click time,
		// not from the state at bind.
		currentHolder.downloadButton.setOnClickListener(new PlaylistDownloadClickListener(this,currentHolder,currentRow));
		// bookmark button
		if (bookmarkStore.containsSong(currentRow)) {
			currentHolder.bookmarkButton
					.setImageResource(R.drawable.ic_action_bookmark);
			currentHolder.bookmarkButton.setTag(BOOKMARKED_TAG);
		} else {
			currentHolder.bookmarkButton
					.setImageResource(R.drawable.ic_action_not_bookmark);
			currentHolder.bookmarkButton.setTag(NOT_BOOKMARKED_TAG);
		}
		// The bookmark button gets the remove handler. It slides the row out and then asks
		// itemListener to remove this position.
		currentHolder.bookmarkButton.setOnClickListener(new PlaylistRemoveClickListener(this,position, currentHolder));
		// Tapping anywhere on the row starts playback from this position.
		currentHolder.layoutHolder.setOnClickListener(new PlayClickListener(this,position,currentRow,currentHolder));
	}

	@Override
	public int getItemCount() {
		return songs.length;
	}

	public Song[] getSongs() {
		// Returns the adapter's own array, so playSongs sees the order left by any earlier drags.
		return songs;
	}

	void downloadSong(Song currentRow, ImageView btn) {
		boolean isDownloaded = repository.isDownloaded(currentRow);
		 // Files already on disk only need the button and the download store brought up to date;
		 // no service is started.
		 if (isDownloaded) {
				Toast.makeText(context, "This song was downloaded!",
						Toast.LENGTH_LONG).show();
				btn.setTag(DOWNLOADED_TAG);
				downloadStore.addSong(currentRow);
				btn.setImageResource(R.drawable.ic_action_delete);
		} else {
			if (!DownloadService.isExternalStorageAvailable()) {
				Toast.makeText(context, "External storage is not available",
						Toast.LENGTH_LONG).show();
			} else {
				// DownloadService receives the song itself plus its HTML link, audio link and name
				// as separate extras, and a fixed folder name under "filepath".
				Intent intent = new Intent(context, DownloadService.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("SONG_DOWNLOAD", currentRow);
				intent.putExtras(bundle);
				intent.putExtra("filepath", "Conversation");
				intent.putExtra("HTML_URL", currentRow.getHtml_link());
				intent.putExtra("AUDIO_URL", currentRow.getAudio_link());
				intent.putExtra("TITLE", currentRow.getName());
				context.startService(intent);
				Toast.makeText(context, "Downloading", Toast.LENGTH_SHORT)
						.show();
			}
		}// end of external storage checking
	}

	/**
	 * Asks for confirmation before deleting. If the files are already gone, the icon, its tag and
	 * the download store are reset without a dialog.
	 */
	final void deleteSong(final Song currentRow, final ImageView btn) {
		boolean isDownloaded = repository.isDownloaded(currentRow);
		if (!isDownloaded) {
			Toast.makeText(context, "This episode hasn't been downloaded!",
					Toast.LENGTH_LONG).show();
			btn.setImageResource(R.drawable.ic_action_download);
			btn.setTag(NOT_DOWNLOADED_TAG);
			downloadStore.removeSong(currentRow);
		} else {
			new AlertDialog.Builder(context)
					.setTitle("Delete file")
					.setMessage("Are you sure you want to delete this lesson?")
					.setPositiveButton(android.R.string.yes,
                            new ConfirmDeleteListener(this,currentRow,btn))
					.setNegativeButton(android.R.string.no,
                            new CancelDeleteListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).show();
		}
	}

	public void setSongs(Song[] songs) {
		// Keeps the caller's array itself; later drags reorder that same array.
		this.songs = songs;
		notifyDataSetChanged();
	}

	@Override
	public void onItemMoved(int firstPosition, int secondPosition) {
		// Moves the item one slot at a time by adjacent swaps, so the items in between shift by
		// one. Moving 1 to 3 in [A,B,C,D] gives [A,C,B,D] and then [A,C,D,B]. Equal positions skip
		// both loops.
		if (firstPosition < secondPosition) {
			for (int index = firstPosition; index < secondPosition; index++) {
				Song song = songs[index];
				songs[index] = songs[index + 1];
				songs[index + 1] = song;
			}
		} else {
			for (int index = firstPosition; index > secondPosition; index--) {
				Song song = songs[index];
				songs[index] = songs[index - 1];
				songs[index - 1] = song;
			}
		}
		// The array is updated before this notify, so RecyclerView rebinds against the new order.
		notifyItemMoved(firstPosition, secondPosition);
		if(changeListener!=null) {
			changeListener.onOrderChanged();
		}
	}

	@Override
	public void onItemSwiped(int position) {
		// The listener hears the removed position before RecyclerView is told; this method does
		// not change songs itself.
		if(changeListener!=null) {
			changeListener.onItemRemoved(position);
		}
		notifyItemRemoved(position);
	}

	public void setChangeListener(ItemActionListener changeListener) {
		this.changeListener = changeListener;
	}

    public void setItemListener(PlaylistItemListener itemListener) {
        this.itemListener = itemListener;
    }

}
