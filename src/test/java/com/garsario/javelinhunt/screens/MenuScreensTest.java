/*
 * Drives the menu screens through the shared game harness the way a player would. Each test first
 * puts the menu back on screen, then clicks, moves and presses, and checks which screen is current
 * and which actors sit on the stage. Stage reads go through call and screen changes through run.
 * Two local helpers check whether an actor is a top-level stage actor and count nested actors of a
 * type. All tests share one game and one save, so later tests see the screens and settings earlier
 * ones left behind; the quit test ends the program thread and is ordered after every other method
 * here.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garsario.javelinhunt.JavelinGame;
import com.garsario.javelinhunt.ResourceManager;
import com.garsario.javelinhunt.data.LevelLoader;
import com.garsario.javelinhunt.services.SaveManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.lang.reflect.Field;

import static com.garsario.javelinhunt.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

/** The start, the main menu, the episode and the level pickers, clicked as a player clicks. */
@Order(Integer.MAX_VALUE)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenuScreensTest
{
	/**
	 * The same game instance backs every test here, so screens, stages and saved settings carry
	 * over from one test to the next.
	 */
	private final JavelinGame game = game();
	private MenuScreen menu;

	/**
	 * Runs before each test so every test starts from the menu, whatever screen the previous test
	 * left current.
	 */
	@BeforeEach
	void openMenu()
	{
		menu = (MenuScreen) game.menuScreen;
		run(() -> game.setScreen(menu));
	}

	/**
	 * True only when the actor is a direct child of the stage root, compared by identity; an actor
	 * nested inside a table counts as not shown.
	 */
	private boolean shown(Stage stage, Actor actor)
	{
		return call(() -> stage.getActors().contains(actor, true));
	}

	/**
	 * Counts matching actors at every depth: a matching child adds one, and a child that is itself
	 * a Group is searched too, so a group holding one LevelButton and a table of two more gives 3.
	 */
	private int count(Group group, Class<?> type)
	{
		int n = 0;
		for (Actor child : group.getChildren())
			n += (type.isInstance(child) ? 1 : 0) + (child instanceof Group ? count((Group) child, type) : 0);
		return n;
	}

	@Test
	void startShowsTheSplashLoadsEverythingAndOpensTheMenu() throws Exception
	{
		// The harness records each screen set on the game in order; the loading screen must come
		// first and the menu second.
		assertInstanceOf(LoadingScreen.class, screens.get(0));
		assertNotNull(((LoadingScreen) screens.get(0)).startSound);
		assertSame(menu, screens.get(1));
		// Every public TextureRegion field of the resource singleton must be filled once loading
		// is done; the field's name is used as the failure message.
		for (Field field : ResourceManager.class.getFields())
			if (field.getType() == TextureRegion.class)
				assertNotNull(field.get(ResourceManager.getInstance()), field.getName());
		assertEquals(2, LevelLoader.episodes.size());
		assertInstanceOf(EpisodeSelectScreen.class, game.episodeSelectScreen);
		assertInstanceOf(LevelSelectScreen.class, game.episode2Screen);
	}

	@Test
	void playOpensTheEpisodePicker()
	{
		click(menu.playButton);
		assertSame(game.episodeSelectScreen, call(game::getScreen));
	}

	@Test
	void helpSwapsTheButtonsForThePanelAndBackRestoresThem()
	{
		// Clicking creditsButton puts levelsPanel on the stage in place of the menu buttons, and
		// backButton swaps them back.
		click(menu.creditsButton);
		assertTrue(shown(menu.stage, menu.levelsPanel));
		assertFalse(shown(menu.stage, menu.playButton));
		click(menu.backButton);
		assertFalse(shown(menu.stage, menu.levelsPanel));
		assertTrue(shown(menu.stage, menu.playButton) && shown(menu.stage, menu.adButton));
	}

	@Test
	void theQuitDialogOpensAndCancelClosesIt()
	{
		// A click near the top-left corner opens menuTable, the quit dialog; its third child is
		// the button that closes it again.
		click(20, 20);
		assertTrue(shown(menu.stage, menu.menuTable));
		assertFalse(shown(menu.stage, menu.playButton));
		click(menu.menuTable.getChildren().get(2));
		assertFalse(shown(menu.stage, menu.menuTable));
		assertTrue(shown(menu.stage, menu.playButton));
	}

	@Test
	void soundOffIsSavedAndTheNextStartShowsItsIcon()
	{
		// Sound is forced on first so the click below always starts from the same saved state,
		// whatever an earlier test saved.
		SaveManager.getInstance().setSoundEnabled(true, game);
		click(menu.fullVersionButton);
		assertFalse(SaveManager.getInstance().isSoundEnabled(game));
		assertTrue(shown(menu.stage, menu.trialButton));
		// A freshly built MenuScreen reads the saved setting, so it must show trialButton and not
		// fullVersionButton.
		MenuScreen next = call(() -> new MenuScreen(game));
		assertTrue(shown(next.stage, next.trialButton) && !shown(next.stage, next.fullVersionButton));
		click(menu.trialButton);
		assertTrue(SaveManager.getInstance().isSoundEnabled(game));
		assertTrue(shown(menu.stage, menu.fullVersionButton));
	}

	@Test
	void moreGamesShareAndTheMenuAdReachThePlatformSide()
	{
		hostLog.clear();
		click(menu.adButton);
		click(menu.noAdsButton);
		assertTrue(hostLog.contains("more games") && hostLog.contains("share"));
		// Showing the menu twelve more times gives the check below repeated chances; it needs only
		// one logged message starting with "ad ".
		for (int i = 0; i < 12; i++)
			run(() -> game.setScreen(menu));
		assertTrue(hostLog.stream().anyMatch(m -> m.startsWith("ad ")));
	}

	@Test
	void episodesOneAndTwoOpenTheirGridsAndBackReturns()
	{
		EpisodeSelectScreen episodes = (EpisodeSelectScreen) game.episodeSelectScreen;
		run(() -> game.setScreen(episodes));
		// The episode picker makes its stage the input processor, and its buttons are looked up by
		// the names "1", "2" and "3".
		Stage stage = (Stage) Gdx.input.getInputProcessor();
		click((Actor) stage.getRoot().findActor("1"));
		waitUntil(() -> game.getScreen() == game.episode1Screen, 5000);
		run(() -> game.setScreen(episodes));
		click((Actor) stage.getRoot().findActor("2"));
		waitUntil(() -> game.getScreen() == game.episode2Screen, 5000);
		run(() -> game.setScreen(episodes));
		// Button "3" must not change screens: after 30 frames the picker is still current.
		click((Actor) stage.getRoot().findActor("3"));
		frames(30);
		assertSame(episodes, call(game::getScreen));
		// On the picker this top-left click goes back to the menu, while on the menu the same
		// click opens the quit dialog.
		click(20, 20);
		assertSame(menu, call(game::getScreen));
	}

	@Test
	void theGridShowsUnlockedLevelsWithTheirStarsAndOpensOne()
	{
		// With progress reset, a total of 65 and three stars saved for level 62, the episode-2
		// grid must show five buttons, and its button "2" must carry three stars; episode 2 saves
		// its level 1 under 61, as RulesTest shows.
		run(() -> {
			SaveManager.getInstance().resetProgress(game);
			SaveManager.getInstance().setTotalStars(game, 65);
			SaveManager.getInstance().updateLevelStars(62, 3, game);
			game.setScreen(game.episode2Screen);
		});
		Stage stage = (Stage) Gdx.input.getInputProcessor();
		assertEquals(5, (int) call(() -> count(stage.getRoot(), LevelButton.class)));
		LevelButton two = stage.getRoot().findActor("2");
		assertSame(ResourceManager.getInstance().starRegions[3], ((TextureRegionDrawable) two.getDrawable()).getRegion());
		LevelButton one = stage.getRoot().findActor("1");
		assertSame(ResourceManager.getInstance().starRegions[0], ((TextureRegionDrawable) one.getDrawable()).getRegion());
		run(() -> SaveManager.getInstance().resetProgress(game));
		run(() -> game.setScreen(game.episode1Screen));
		// After a reset the total is back to 1, so episode 1 shows a single button; this stage is
		// looked up again after the grid is shown anew below.
		Stage first = (Stage) Gdx.input.getInputProcessor();
		assertEquals(1, (int) call(() -> count(first.getRoot(), LevelButton.class)));
		click(20, 20);
		assertSame(game.episodeSelectScreen, call(game::getScreen));
		run(() -> game.setScreen(game.episode1Screen));
		click((Actor) first.getRoot().findActor("1"));
		// Entering level 1 from the episode-1 grid must build a GameScreen whose world2 and
		// levelNumber are both 1.
		waitUntil(() -> game.getScreen() instanceof GameScreen, 5000);
		GameScreen screen = (GameScreen) game.getScreen();
		assertEquals(1, screen.world2);
		assertEquals(1, screen.levelNumber);
	}

	/**
	 * The highest order value puts this test after every unannotated method, which gets JUnit's
	 * default order, because it ends the program and no test could run after it.
	 */
	@Test
	@Order(Integer.MAX_VALUE)
	void quitEndsTheProgram() throws InterruptedException
	{
		click(20, 20);
		// The quit dialog's second child is pressed at its centre in stage coordinates, using a
		// raw press and release rather than click.
		Actor quit = menu.menuTable.getChildren().get(1);
		Vector2 middle = call(() -> quit.localToStageCoordinates(new Vector2(quit.getWidth() / 2, quit.getHeight() / 2)));
		moveTo(middle.x, middle.y);
		button(true);
		button(false);
		// Waits up to ten seconds for the game thread to end.
		thread.join(10000);
		assertFalse(thread.isAlive());
	}
}
