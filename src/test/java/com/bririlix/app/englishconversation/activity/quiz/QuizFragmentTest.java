/*
 * Robolectric tests of the vocabulary quiz, reached from MainActivity. Each test resets singletons
 * and starts StandInServer and MainActivity. It then caches or notes lessons, opens the quiz, and
 * plays through its category dialog and answer buttons. Right and wrong answers are told apart by
 * comparing each button's tag with the quiz's correct tag, and waits poll until background loading
 * has filled the quiz or shown the expected dialog. The tests cover scoring, lives, game over with
 * a high score and a retry, quitting, too few words, no cached lessons, and coming back from a
 * word's lesson.
 */
package com.bririlix.app.englishconversation.activity.quiz;

import android.app.Application;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.activity.MainActivity;
import com.bririlix.app.englishconversation.activity.data.AppSettings;
import com.bririlix.app.englishconversation.activity.data.YearRangeManager;
import com.bririlix.app.englishconversation.activity.data.SongNoteStore;
import com.bririlix.app.englishconversation.activity.data.model.Song;
import com.bririlix.app.englishconversation.activity.data.model.SongNote;
import com.bririlix.app.englishconversation.activity.player.PlaySongFragment;
import com.bririlix.app.englishconversation.utils.SoundEffectPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import standin.StandInServer;

import static com.bririlix.app.englishconversation.activity.ScreenTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizFragmentTest {
    /**
     * The four answer buttons in screen order; answer scans them.
     */
    private static final int[] ANSWERS = {R.id.btn_answer_1, R.id.btn_answer_2, R.id.btn_answer_3, R.id.btn_answer_4};
    private Application app;
    private MainActivity activity;
    private QuizFragment quiz;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the app and waits for its home screen, "English Conversation", to cache its 2015
     * lessons from the server.
     */
    private void startApp() throws Exception {
        activity = startMain();
        lessonList(activity);
        waitFor("the home screen's lessons", () -> AppSettings.getInstance().getCachedSongs(10, 2015, app) != null);
    }

    /** A cached lesson of the "English Conversation" category with 40 short words. */
    private Song cacheLesson() {
        // Builds forty pairs, word10 to word49, each with "meaning number" and the same number; a
        // comma goes before every pair but the first.
        StringBuilder voc = new StringBuilder("[");
        for (int i = 10; i < 50; i++)
            voc.append(i > 10 ? "," : "").append("('word").append(i).append("','meaning number ").append(i).append("')");
        Song lesson = Song.getSongFromJson("{\"name\":\"Words\",\"url\":\"https://media.example/lesson/words\","
                + "\"audio_link\":\"https://media.example/audio/greetings.wav\",\"voc\":\"" + voc + "]\"}");
        // Cached under category 10 and year 2015, the same key startApp waits on, so the English
        // Conversation choice can find this lesson's words.
        AppSettings.getInstance().cacheSongs(10, 2015, new Song[]{lesson}, app);
        return lesson;
    }

    private void openQuiz() {
        // Keeps the opened quiz so the answer and text helpers can read its views.
        quiz = (QuizFragment) open(activity, 9998);
    }

    private static void pick(int item) {
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    private static void press(int button) {
        ((AlertDialog) latestDialog()).getButton(button).performClick();
        idle();
    }

    private TextView answer(boolean right) {
        for (int id : ANSWERS) {
            TextView view = (TextView) quiz.getView().findViewById(id);
            // Compares by identity with correctTag: with right true it returns the button carrying
            // the correct tag, with false the first button without it.
            if ((view.getTag() == quiz.correctTag) == right)
                return view;
        }
        throw new AssertionError("no such answer");
    }

    private String text(int id) {
        return ((TextView) quiz.getView().findViewById(id)).getText().toString();
    }

    private void startGame() throws Exception {
        pick(1);
        // Question text that starts with Meaning shows the first question is on screen.
        waitFor("the first question", () -> quiz.vocabs != null && text(R.id.tv_question).startsWith("Meaning"));
    }

    @Test
    public void quizScoresLosesLivesEndsWithHighScoreRetriesAndAsksBeforeLeaving() throws Exception {
        startApp();
        cacheLesson();
        openQuiz();
        CharSequence[] categories = {"Your Words", "English Conversation"};
        // The category list holds Your Words at index 0 and English Conversation at index 1.
        assertEquals(categories[1], ((AlertDialog) latestDialog()).getListView().getAdapter().getItem(1));
        startGame();

        TextView right = answer(true);
        // The right answer shows the first quiz word in capitals.
        assertEquals(right.getText().toString(), quiz.vocabs.get(0).vocabulary.word.toUpperCase());
        // The question ends with the answer's text from index 4 onward, which is its number: for
        // word12 the answer reads WORD12, substring(4) is 12, and the question ends with meaning
        // number 12.
        assertTrue(text(R.id.tv_question).endsWith(right.getText().toString().substring(4)));
        right.performClick();
        assertEquals("Correct!", text(R.id.tv_result_title));
        // One right answer scores 10.
        assertEquals("10", String.valueOf(quiz.score));
        // SoundEffectPlayer's sound pool is a private static field, read by reflection so its
        // shadow can report whether the correct sound played.
        Field pool = SoundEffectPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(R.raw.correct_1));

        // Play starts with three lives; each wrong answer drops one, to 2, 1 and then 0, and the
        // game still goes on.
        for (int lives = 2; lives >= 0; lives--) {
            quiz.getView().findViewById(R.id.btn_next_quiz).performClick();
            answer(false).performClick();
            assertEquals("Wrong!", text(R.id.tv_result_title));
            assertEquals(String.valueOf(lives), text(R.id.tv_life));
        }
        // A fourth wrong answer with no lives left ends the game, and the only score, 10, becomes
        // the high score.
        quiz.getView().findViewById(R.id.btn_next_quiz).performClick();
        answer(false).performClick();
        AlertDialog over = (AlertDialog) latestDialog();
        assertEquals("HIGH SCORE", ((TextView) over.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(10, quiz.loadHighScore());
        // Try again restarts the game with score 0 and 3 lives.
        over.findViewById(R.id.tv_try_again).performClick();
        idle();
        assertEquals("0", text(R.id.tv_score));
        assertEquals("3", text(R.id.tv_life));

        // Back during a game asks whether to quit, and the positive button finishes the activity.
        activity.onBackPressed();
        assertEquals("Do you want to quit the game?", messageOf(latestDialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    private void play(int questions) {
        for (int i = 0; i < questions; i++) {
            answer(true).performClick();
            quiz.getView().findViewById(R.id.btn_next_quiz).performClick();
        }
    }

    /** The home screen caches "English Conversation" 2015 from the server at every start. */
    @Test
    public void rightAfterAStartEnglishConversationPlaysWholeRoundsAndYourWordsGetFillers() throws Exception {
        startApp();
        openQuiz();
        pick(1);
        // Here the closing of the dialog marks the start, because the words come from the server's
        // cached lessons rather than the test lesson.
        waitFor("the first question", () -> quiz.vocabs != null && !latestDialog().isShowing());
        // Eleven right answers at 10 each give 110, so the round does not end before eleven
        // questions.
        play(11);
        assertEquals(110, quiz.score);

        Song[] lessons = AppSettings.getInstance().getCachedSongs(10, 2015, app);
        // Notes the first six words of each of the first two cached lessons, 12 in all, and saves
        // each note.
        for (int l = 0; l < 2; l++) {
            SongNote note = SongNote.createSongNoteFromSong(lessons[l]);
            for (int i = 0; i < 6; i++)
                note.setNoteVocabulary(i, true);
            SongNoteStore.getInstance(app).saveNote(app, note);
        }
        // A new quiz picks up the saved notes; Your Words then holds exactly those 12 words, which
        // is above the 10 needed.
        quiz = (QuizFragment) open(activity, 9998);
        pick(0);
        waitFor("the first question", () -> quiz.vocabs != null && !latestDialog().isShowing());
        assertEquals(12, quiz.vocabs.size());
        // Five right answers give 50.
        play(5);
        assertEquals(50, quiz.score);
    }

    private static String messageOf(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void tooFewWordsReopensTheCategoriesAndNoLessonsLeavesTheQuiz() throws Exception {
        // The server has no lessons for the home screen's only year, so nothing is cached.
        AppSettings.getInstance().setYearSetting(app, "[{\"id\":10,\"year\":\"2013\"}]");
        // Read now, before the config that the start fetches can replace the setting.
        YearRangeManager.getInstance(app);
        // Does not wait for lessons, since none will be cached for 2013.
        activity = startMain();
        openQuiz();
        // Your Words with nothing noted falls short of the 10-word minimum; confirming returns to
        // the category list.
        pick(0);
        waitFor("the not-enough-words dialog", () -> "You should add at least 10 words to play the game!".equals(messageOf(latestDialog())));
        press(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(((AlertDialog) latestDialog()).getListView());

        // English Conversation with nothing cached leaves the quiz; confirming finishes the
        // activity.
        pick(1);
        waitFor("the no-lessons dialog", () -> "Please load lesson in this feature from server first".equals(messageOf(latestDialog())));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLessonOfAWordOpensAndComingBackShowsTheSameAnswers() throws Exception {
        startApp();
        Song lesson = cacheLesson();
        openQuiz();
        startGame();
        answer(true).performClick();
        quiz.getView().findViewById(R.id.btn_next_quiz).performClick();
        // The second question's right word and all four answer texts are recorded before it is
        // answered wrongly.
        String word = answer(true).getText().toString();
        Set<String> shown = new HashSet<>();
        for (int id : ANSWERS)
            shown.add(text(id));
        answer(false).performClick();

        servePlayer(lesson);
        // View lesson swaps in the player; back must return the same quiz fragment instance.
        quiz.getView().findViewById(R.id.tv_view_lesson).performClick();
        idle();
        assertTrue(current(activity) instanceof PlaySongFragment);
        activity.onBackPressed();
        idle();

        assertEquals(quiz, current(activity));
        Set<String> again = new HashSet<>();
        for (int id : ANSWERS)
            again.add(text(id));
        // The same four texts, compared as a set so their order is not checked, together with the
        // same right word and the Wrong! result still shown, mean the question survived the trip.
        assertEquals(shown, again);
        assertEquals(word, answer(true).getText().toString());
        assertEquals("Wrong!", text(R.id.tv_result_title));
    }
}
