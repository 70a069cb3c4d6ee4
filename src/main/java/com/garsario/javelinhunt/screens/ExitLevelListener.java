package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garsario.javelinhunt.ResourceManager;
import com.garsario.javelinhunt.objects.JavelinStatus;

/**
 * Exit to main menu button listener
 */
class ExitLevelListener extends ClickListener {
    /** Reference to GameScreen class */
    final GameScreen game;

    /**
     * Constructor for ExitLevelListener class
     * @param game Reference to GameScreen class
     */
    ExitLevelListener(GameScreen game)	{
        this.game = game;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Reset the javelin, if it hasn't already been done
        if (game.player.launched
                || game.player.status != JavelinStatus.NoStatus) {
            // The javelin is reset here so it starts grabbable and inactive if the level is
            // entered again.
            game.player.needsReset	= true;
            game.player.grabbed = false;
            game.player.launched	= false;
            game.player.status	= JavelinStatus.NoStatus;
            game.player.body.setActive(false);
        }
        // Only the more-coming and pause overlays are removed. This listener is meant for the pause
        // view, not the result or fail tables.
        game.moreComingImage.remove();
        game.pauseTable.remove();
        game.levelEnded = false;
        if (!game.stage.getActors().contains(game.pauseButton, true)) {
            game.stage.addActor(game.pauseButton);
        }
        // The level music is stopped before leaving for the world menu.
        ResourceManager.getInstance().stopMusicTrack(ResourceManager.getInstance().getMusic("birds"));
        game.clearLevel();
        // world2 picks the menu screen. Other values leave this screen shown after the level has
        // been cleared.
        switch (game.world2) {
            case 1:
                game.game.setScreen(game.game.episode1Screen);
                break;
            case 2:
                game.game.setScreen(game.game.episode2Screen);
                break;
            default:
                break;
        }
    }
}
