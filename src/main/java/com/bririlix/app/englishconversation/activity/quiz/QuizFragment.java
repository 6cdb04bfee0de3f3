/*
 * Runs a vocabulary quiz. The player picks a category, a background task gathers word entries, and
 * each question shows a definition with four shuffled words, one of them right. Loading runs on
 * its own thread and posts back through handler, which initViews creates on the main thread.
 * restartGame shuffles the words and builds three distractors per question; nextQuestion fills the
 * views, and the answer listener scores a tap and calls checkAnswer, which shows the result view
 * or the game-over dialog. A round is 10 questions, after which the words are reshuffled and play
 * goes on until lives run out; high scores are kept per category in shared preferences.
 */
package com.bririlix.app.englishconversation.activity.quiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.MainActivity;
import com.bririlix.app.englishconversation.activity.OnPositionSelectedListener;
import com.bririlix.app.englishconversation.activity.data.AppSettings;
import com.bririlix.app.englishconversation.activity.data.SongNoteStore;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.activity.data.model.SongNote;
import com.bririlix.app.englishconversation.utils.AppLog;
import com.bririlix.app.englishconversation.utils.SoundEffectPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class QuizFragment extends BaseQuizFragment {
    public QuizFragment() {
    }

    public static QuizFragment newInstance() {
        QuizFragment fragment = new QuizFragment();
        return fragment;
    }

    private final int firstAnswerIndex = 0;
    private final int secondAnswerIndex = 1;
    /**
     * Starts at -1 and is incremented before use, so the first question is index 0. On reaching 10
     * it wraps to 0 with fresh distractors.
     */
    private int questionIndex = -1;

    /**
     * Words that can be asked. After prepareDistractors shuffles the list, entries 0 to 9 are this
     * round's questions and entries from 10 on feed the distractors.
     */
    ArrayList<VocabularyEntry> vocabs;
    /**
     * Three wrong answers per question, laid out so question q uses entries 3q to 3q+2; for
     * example, question 4 uses 12, 13 and 14. A full round reads 30 entries.
     */
    private ArrayList<VocabularyEntry> distractors;
    /**
     * Words from the category 10 cache. They are collected only when vocabs holds fewer than 40
     * entries, to top up the distractors.
     */
    private ArrayList<VocabularyEntry> extraVocabs = null;

    /**
     * The loader thread posts its results through this handler so they run on the main thread.
     */
    Handler handler;

    private OnPositionSelectedListener callbacks;

    int score = 0;
    int correctCount = 0;
    /**
     * Starts at 3 and can rise to at most 5 through increaseLives. A wrong answer that takes it
     * below 0 ends the game.
     */
    private int lives = 3;

    /**
     * NOT_ANSWER while the question waits for a tap; RIGHT or WRONG after it, until nextQuestion
     * resets it.
     */
    AnswerResult answerState = AnswerResult.NOT_ANSWER;
    private ImageView livesImage;
    private ImageView resultImage;

    private TextView questionView;
    private TextView scoreView;
    private TextView livesView;
    private TextView resultTitleView;
    private TextView resultDetailView;
    private TextView viewLessonView;

    private ArrayList<TextView> answerViews;
    private ViewSwitcher viewSwitcher;
    private Button nextButton;

    private VocabularyEntry currentVocab;
    SoundEffectPlayer soundPlayer;

    private final String prefsName = "BBC_QUIZ_VOC";
    private final String highScoreKey = "HIGH_SCORE";
    /**
     * Loaded for the current category in restartGame and compared with the final score in
     * showGameOver.
     */
    private int highScore;
    /**
     * -1 for the user's own notes and 10 for the English Conversation lessons; it is also appended
     * to the high-score key.
     */
    int category = -1;

    /**
     * Marker set as the tag of the one view showing the right word; AnswerClickListener compares
     * tags to it by identity.
     */
    final Object correctTag = new Object();

    @Override
    protected void initViews(View view) {
        // Created while onCreateView runs on the main thread, so runnables the loader posts here
        // run on that thread and can update views.
        handler = new Handler();

        viewSwitcher = (ViewSwitcher) view.findViewById(R.id.view_switcher);
        questionView = (TextView) view.findViewById(R.id.tv_question);
        scoreView = (TextView) view.findViewById(R.id.tv_score);
        livesView = (TextView) view.findViewById(R.id.tv_life);
        livesImage = (ImageView) view.findViewById(R.id.img_emo);
        resultImage = (ImageView) view.findViewById(R.id.img_emo_result);
        resultTitleView = (TextView) view.findViewById(R.id.tv_result_title);
        resultDetailView = (TextView) view.findViewById(R.id.tv_result_detail);
        viewLessonView = (TextView) view.findViewById(R.id.tv_view_lesson);
        viewLessonView.setOnClickListener(new ViewLessonClickListener(this));
        answerViews = new ArrayList<>();
        answerViews.add((TextView) view.findViewById(R.id.btn_answer_1));
        answerViews.add((TextView) view.findViewById(R.id.btn_answer_2));
        answerViews.add((TextView) view.findViewById(R.id.btn_answer_3));
        answerViews.add((TextView) view.findViewById(R.id.btn_answer_4));
        // One listener per view. Shuffling answerViews later only reorders the list, so each view
        // keeps its listener.
        for (TextView answerView : answerViews) {
            answerView.setOnClickListener(new AnswerClickListener(this));
        }
        nextButton = (Button) view.findViewById(R.id.btn_next_quiz);
        nextButton.setOnClickListener(new NextQuestionClickListener(this));
    }

    @Override
    protected void onFreshStart() {
        showCategoryDialog();
    }

    @Override
    protected void onReturnedToView() {
        // Runs when the view is rebuilt on the same instance, refilling the new views from the
        // question state kept in fields. currentVocab stays null until the first question has been
        // shown.
        if (currentVocab != null) {
            scoreView.setText("" + score);
            if (vocabs == null || vocabs.size() < 4) {
                int size = vocabs == null ? 0 : vocabs.size();
                showToast("Only " + size + "word" + ((size < 2) ? "" : "s") + " in your list. Please try to add at least 10 words to play!");
                return;
            } else {
                questionView.setText(capitalize(currentVocab.vocabulary.definition));
                // Refills the same words as nextQuestion: distractors in slots 0 to 2 and the
                // right word in slot 3, on shuffled views.
                Collections.shuffle(answerViews);
                for (int i = 0; i < 4; i++) {
                    answerViews.get(i).setGravity(Gravity.CENTER);
                    answerViews.get(i).setText((i < 3 ? distractors.get(questionIndex * 3 + i) : currentVocab).vocabulary.word.toUpperCase());
                    answerViews.get(i).setTag(null);
                    answerViews.get(i).setGravity(Gravity.CENTER);
                }
                // The right word is always at list position 3, which after the shuffle can be any
                // of the four on-screen views.
                answerViews.get(3).setTag(correctTag);
            }
        }
        // An already answered question goes straight back to its result view, this time without
        // sound.
        if (answerState != AnswerResult.NOT_ANSWER) {
            checkAnswer(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quizz_vocabulary;
    }

    /**
     * The dialog cannot be cancelled, so a category must be chosen; the choice reaches
     * startLoading through CategoryDialogListener.
     */
    final void showCategoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select category you want to learn");
        CharSequence[] categories = new CharSequence[2];
        categories[0] = "Your Words";
        categories[1] = "English Conversation";
        builder.setItems(categories, new CategoryDialogListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    final void startLoading() {
        // Score and lives are reset so the display is correct while loading. restartGame resets
        // them again along with the high score and the question index.
        score = 0;
        lives = 3;
        updateLivesIcon();
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("Loading quiz");
        dialog.setIndeterminate(true);
        dialog.show();

        SongNoteStore vocabRepository = SongNoteStore.getInstance(getContext());
        // Loading runs off the main thread. VocabLoaderTask closes this dialog by posting back
        // through handler.
        Thread bkThread = new Thread(new VocabLoaderTask(this, dialog, vocabRepository));
        bkThread.start();
    }

    /**
     * Runs on the loader thread. It keeps words whose definitions are under 80 characters, and
     * when filterNote is set it keeps only entries flagged isNote. If fewer than 40 remain (10
     * questions plus 30 distractors), it tops up extraVocabs from the category 10 cache until the
     * two lists hold 40 together.
     */
    final void buildVocabLists(LinkedHashMap<String, SongNote> notes, boolean filterNote) {
        vocabs = new ArrayList<>();
        extraVocabs = new ArrayList<>();
        for (Map.Entry<String, SongNote> noteEntry : notes.entrySet()) {
            SongNote songNote = noteEntry.getValue();
            for (SongNote.Vocabulary vocabulary :
                    songNote.getVocabularies()) {
                if (!filterNote || vocabulary.isNote) {
                    if (vocabulary.definition.length() < 80) {
                        vocabs.add(new VocabularyEntry(this, vocabulary, songNote.getSong()));
                    }
                }
            }
        }
        logDebug("Size vocs:" + vocabs.size());

        int GEN_CHUNK = 10;
        if (vocabs.size() < GEN_CHUNK * 4) {
            boolean finished = false;
            for (Map.Entry<String, SongNote> noteEntry : SongNoteStore.createNoteMap(AppSettings.getInstance().getCachedSongs(10, 2015, getContext())).entrySet()) {
                SongNote songNote = noteEntry.getValue();
                for (SongNote.Vocabulary vocabulary :
                        songNote.getVocabularies()) {
                    // Words already in either list, matched exactly, are skipped, so no extra
                    // entry repeats a word collected before it.
                    if (!(containsWord(vocabs, vocabulary.word) || containsWord(extraVocabs, vocabulary.word))) {
                        extraVocabs.add(new VocabularyEntry(this, vocabulary, songNote.getSong()));
                        // For example, with 25 entries in vocabs the loop stops after 15 extras.
                        if (vocabs.size() + extraVocabs.size() >= GEN_CHUNK * 4) {
                            finished = true;
                            break;
                        }
                    }
                }
                if (finished) {
                    break;
                }
            }

            logDebug("Size additionalVoc:" + extraVocabs.size());
        }
    }

    /**
     * Linear scan using exact, case-sensitive equality on the word.
     */
    private static boolean containsWord(ArrayList<VocabularyEntry> vocabularyEntries, String word) {
        for (VocabularyEntry entry : vocabularyEntries) {
            if (entry.vocabulary.word.equals(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shuffles vocabs, then takes entries 10 to 39 as distractors. With fewer than 40 words it
     * takes entries 10 to the end and fills up to 30 with shuffled extras; 25 words, for example,
     * give 15 own distractors plus up to 15 extras. It needs at least 10 words, since subList(10,
     * size) throws when size is below 10.
     */
    private void prepareDistractors() {
        Collections.shuffle(vocabs);
        int GEN_CHUNK = 10;
        if (vocabs.size() >= GEN_CHUNK * 4) {
            logDebug("vocs size >= GEN_CHUNK * 4:" + vocabs.size() + "/" + GEN_CHUNK * 4);
            distractors = new ArrayList<>(vocabs.subList(GEN_CHUNK, GEN_CHUNK * 4));
        } else {
            logDebug("vocs size < GEN_CHUNK * 4:" + vocabs.size() + "/" + GEN_CHUNK * 4);
            distractors = new ArrayList<>(vocabs.subList(GEN_CHUNK, vocabs.size()));
            Collections.shuffle(extraVocabs);
            for (VocabularyEntry entry :
                    extraVocabs) {
                if (distractors.size() < GEN_CHUNK * 3) {
                    distractors.add(entry);
                }
            }

            logDebug("size fakeVocs:" + distractors.size());
        }
    }

    /**
     * Shows the next question. Question q's right word is vocabs[q] and its wrong words are
     * distractors[3q] to distractors[3q+2]. The view list is shuffled first, so the right word,
     * always written to list position 3, lands on a random view.
     */
    final void nextQuestion() {
        scoreView.setText("" + score);
        updateLivesIcon();
        // Four words is the minimum checked here; with fewer, a toast is shown and the screen is
        // left unchanged.
        if (vocabs != null && vocabs.size() >= 4) {
            answerState = AnswerResult.NOT_ANSWER;
            questionIndex++;
            // After index 9 the round wraps: the words are reshuffled and distractors rebuilt, so
            // the next ten questions differ.
            if (questionIndex >= 10) {
                logDebug("Re generate question");
                questionIndex = 0;
                prepareDistractors();
            }
            currentVocab = vocabs.get(questionIndex);

            questionView.setText(capitalize(currentVocab.vocabulary.definition));
            Collections.shuffle(answerViews);
            for (int i = 0; i < 3; i++) {
                answerViews.get(i).setText(distractors.get(questionIndex * 3 + i).vocabulary.word.toUpperCase());
                answerViews.get(i).setTag(null);
                answerViews.get(i).setGravity(Gravity.CENTER);
            }
            answerViews.get(3).setText(vocabs.get(questionIndex).vocabulary.word.toUpperCase());
            answerViews.get(3).setTag(correctTag);

            showQuestionView();
        } else {
            int size = vocabs == null ? 0 : vocabs.size();
            showToast("Only " + size + "word" + ((size < 2) ? "" : "s") + " in your list. Please try to add at least 10 words to play!");
        }
    }

    /**
     * playSound is false when onReturnedToView redraws an answered question. For example, a wrong
     * answer at 0 lives makes decreaseLives return -1, so the game-over dialog appears instead of
     * the wrong screen.
     */
    final void checkAnswer(boolean playSound) {
        if (answerState != AnswerResult.NOT_ANSWER) {
            // The click listener may have just changed lives; the icon is refreshed only while
            // lives are between 0 and 5.
            updateLivesIcon();
            if (answerState == AnswerResult.RIGHT) {
                showCorrect(playSound);
            } else if (answerState == AnswerResult.WRONG) {
                if (lives < 0) {
                    showGameOver();
                } else {
                    showWrong(playSound);
                }
            }
        }
    }

    private void showCorrect(boolean playSound) {
        if (playSound) {
            try {
                soundPlayer.playCorrect();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        resultImage.setImageResource(R.drawable.quiz_r1);
        resultTitleView.setText("Correct!");
        resultDetailView.setText(capitalize(currentVocab.vocabulary.word) + "\n" + capitalize(currentVocab.vocabulary.definition));
        showResultView();
    }

    private void showWrong(boolean playSound) {
        if (lives == -1) {
            showGameOver();
        } else {
            if (playSound) {
                try {
                    soundPlayer.playWrong();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            resultImage.setImageResource(R.drawable.quiz_w1);
            resultTitleView.setText("Wrong!");
            resultDetailView.setText(capitalize(currentVocab.vocabulary.word) + "\n" + capitalize(currentVocab.vocabulary.definition));

            showResultView();
        }
    }

    /**
     * Capped at 5, the highest count with its own icon in updateLivesIcon.
     */
    final void increaseLives() {
        if (lives < 5) {
            lives++;
        }
    }

    /**
     * There is no floor, so the count can drop below 0, which checkAnswer reads as game over.
     */
    final void decreaseLives() {
        lives--;
    }

    private void updateLivesIcon() {
        // Negative lives leave the label and icon as they were.
        if (lives >= 0) {
            livesView.setText(lives + "");
            switch (lives) {
                case 0:
                    livesImage.setImageResource(R.drawable.quiz_l0);
                    break;
                case 1:
                    livesImage.setImageResource(R.drawable.quiz_l1);
                    break;
                case 2:
                    livesImage.setImageResource(R.drawable.quiz_l2);
                    break;
                case 3:
                    livesImage.setImageResource(R.drawable.quiz_l3);
                    break;
                case 4:
                    livesImage.setImageResource(R.drawable.quiz_l4);
                    break;
                case 5:
                    livesImage.setImageResource(R.drawable.quiz_l5);
                    break;
            }
        }
    }

    /**
     * Built from a custom layout and not cancellable, so its try-again text, which restarts the
     * game, is the only way out.
     */
    private void showGameOver() {
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_quizz_game_over, null);
        final TextView scoreText = (TextView) view.findViewById(R.id.tv_score);
        final TextView titleText = (TextView) view.findViewById(R.id.tv_title);
        final TextView subTitleText = (TextView) view.findViewById(R.id.tv_detail);
        final TextView tryAgainText = (TextView) view.findViewById(R.id.tv_try_again);

        scoreText.setText(Integer.toString(score));
        // A new high score is saved at once under this category's key; a score equal to the old
        // one counts as an ordinary game over.
        if (score > highScore) {
            saveHighScore(score);
            titleText.setText("HIGH SCORE");
            subTitleText.setText("Congratulation!!!");
            try {
                soundPlayer.playHighScore();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                soundPlayer.playWrong();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            titleText.setText("Game Over");
            subTitleText.setText("Your high score is " + highScore);
        }
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        tryAgainText.setOnClickListener(new GameOverRetryListener(this, dialog));
    }

    /**
     * Starts a round on the words already loaded. It resets score, lives and correct count and
     * reloads this category's high score. It also sets the index to -1 so nextQuestion shows
     * question 0 after fresh distractors, and it needs at least 10 loaded words.
     */
    final void restartGame() {
        score = 0;
        lives = 3;
        highScore = loadHighScore();

        updateLivesIcon();
        correctCount = 0;
        questionIndex = -1;

        prepareDistractors();
        nextQuestion();
    }

    /**
     * Child 0 is the question view and child 1 the result view. With two children showNext toggles
     * between them, so each method flips only when the wrong one is showing.
     */
    private void showQuestionView() {
        if (viewSwitcher.getDisplayedChild() != 0) {
            viewSwitcher.showNext();
        }
    }

    private void showResultView() {
        if (viewSwitcher.getDisplayedChild() != 1) {
            viewSwitcher.showNext();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The host activity must implement OnPositionSelectedListener; otherwise attaching fails with
     * this exception.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            callbacks = (OnPositionSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    /**
     * Uppercases only the first character. text must be non-empty, since substring(0, 1) throws on
     * an empty string.
     */
    private String capitalize(String text) {
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Always consumes the back press and asks for confirmation instead; ConfirmExitListener
     * performs the actual back action.
     */
    public boolean onBackPressed(MainActivity activity) {
        confirmExit(activity);
        return true;
    }

    private void confirmExit(MainActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Exit")
                .setMessage("Do you want to quit the game?");
        builder.setPositiveButton(android.R.string.ok, new ConfirmExitListener(this, activity))
                .setNegativeButton(android.R.string.cancel, new CancelExitListener(this))
                .create().show();
    }

    /**
     * The key is the base key with the category appended, for example HIGH_SCORE-1 for the user's
     * words and HIGH_SCORE10 for the lessons. apply writes in the background.
     */
    public void saveHighScore(int highScore) {
        SharedPreferences prefs = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(highScoreKey + category, highScore);
        editor.apply();
    }

    /**
     * Returns 0 when nothing is stored for this category.
     */
    public int loadHighScore() {
        SharedPreferences prefs = getActivity().getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
        return prefs.getInt(highScoreKey + category, 0);
    }

    /**
     * Opens the song the current word came from as a one-song list at index 0. It does nothing if
     * the host is not a MainActivity or the song is unknown.
     */
    final void openLesson() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {
            if (currentVocab != null && currentVocab.song != null) {
                Song[] songs = new Song[]{currentVocab.song};
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.onSongSelected(songs, 0);
            }
        }
    }

    /**
     * Cannot be cancelled; its OK button is handled by ChooseCategoryAgainListener.
     */
    final void showNotEnoughWords() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Not enough words!")
                .setMessage("You should add at least 10 words to play the game!");

        builder.setPositiveButton(android.R.string.ok, new ChooseCategoryAgainListener(this))
                .setCancelable(false)
                .create()
                .show();
    }

    static void logDebug(String text) {
        AppLog.debug("Quizzz", text);
    }
}
