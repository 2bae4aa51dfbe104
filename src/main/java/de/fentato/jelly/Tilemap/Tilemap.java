/*
 * Holds a grid of tiles and runs the match logic after one or two jellies are placed on the
 * selected cells. setJellies puts the jellies down and asks their tiles to start a check, while
 * startCheck scans the row, column and both diagonals through a tile and queues runs of three or
 * more same-type jellies into animateJelly. update drains that queue one entry per animateTimer
 * tick through animate, which upgrades the checked tile and destroys the rest. Once the queue is
 * empty and no upgraded jelly is falling, allCalculated checks the upgraded tiles again so chains
 * can form. combo counts upgrades per move and is reported to quests and achievements once both
 * lists are empty, while draw tints the selections and shows the combo label.
 */
package de.fentato.jelly.Tilemap;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import de.fentato.jelly.GUI.Effect.SoundEffect;
import de.fentato.jelly.GUI.GUIHandler;
import de.fentato.jelly.GUI.Timer;
import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;

import java.util.ArrayList;
import java.util.Random;

public class Tilemap {

    /**
     * Pixel x of column 0; the constructor overwrites this default with an offset that centres the
     * grid.
     */
    private int xStart = 35;

    /**
     * Pixel y of row 0; the constructor replaces this default with its argument.
     */
    private int yStart = 340;

    private int mapWidth = 0;
    private int mapHeight = 0;
    private int tileWidth = 128;
    private int jellyWidth = 128;

    /**
     * Indexed as map[x][y], column first, sized mapWidth by mapHeight in the constructor.
     */
    Tile[][] map;
    /**
     * Upgrades since the last placement; values above 1 show the combo label and are reported once
     * per move.
     */
    private int combo = 0;

    private Timer comboTimer = new Timer(0,10);
    /**
     * Set once the current combo has been reported so the report is not repeated; cleared when
     * comboTimer fires.
     */
    private boolean resetCombo = false;

    /**
     * Limits the combo sound to one play per combo, since draw runs every frame.
     */
    private boolean soundPlayed = false;

    /**
     * The chosen cells; -1,-1 matches no grid cell, so nothing is tinted until setSelection is
     * called.
     */
    private Point Selection_1 = new Point(-1,-1);
    private Point Selection_2 = new Point(-1,-1);

    /**
     * Running total of upgrades, raised by upgradeTile and never reset here.
     */
    private int jellyPlopped = 0;

    private SoundEffect soundCombo = new SoundEffect(AssetLoader.sE_Combo);


    /**
     * Visited flags for startCheck, shared by all four line scans; the fixed 5 by 5 size means
     * checked coordinates must lie in 0..4.
     */
    boolean[][] checkedTile = new boolean[5][5];
    /**
     * Match lists of the current startCheck; each holds the checked tile at index 0.
     */
    ArrayList<Point> sameTypeInRow = new ArrayList<>();
    ArrayList<Point> sameTypeInCollum = new ArrayList<>();
    ArrayList<Point> sameTypeInDiagonal_1 = new ArrayList<>();
    ArrayList<Point> sameTypeInDiagonal_2 = new ArrayList<>();

    /**
     * Tiles upgraded by animate, waiting for allCalculated to check them again once nothing is
     * falling.
     */
    ArrayList<Point> upgraded = new ArrayList<>();
    /**
     * Queue of matched tiles, handled head first by animate, one per animateTimer tick; each point
     * also carries its index in its match list.
     */
    private ArrayList<Point> animateJelly = new ArrayList<>();
    private boolean isEndOfAnimation = false;

    Timer animateTimer = new Timer(0, 5);

    /**
     * Placed tiles still to clear in the game-over sequence, removed at random one per
     * gameOverTimer tick.
     */
    private ArrayList<Tile> tilesToDelete = new ArrayList<>();
    private boolean animateGameOver = false;
    private Timer gameOverTimer = new Timer(0, 1);
    private Random random = new Random();

    /**
     * Set from outside through setSameType; it only changes which tint draw gives the second
     * selection.
     */
    private boolean sameType = false;

    Main main;

    public Tilemap(Main m, GUIHandler guiHandler, int wid, int heig, int yStart){
        mapWidth = wid;
        mapHeight = heig;
        // Centres the grid horizontally: with 5 columns of 128 pixels the grid is 640 wide, so
        // xStart = (GAME_WIDTH - 640) / 2.
        this.xStart = (AssetLoader.GAME_WIDTH - (tileWidth * wid))/2;
        this.yStart = yStart;
        this.main = m;

        map = new Tile[wid][heig];
        for(int x = 0 ; x<wid ; x++){
            for(int y = 0 ; y<heig ; y++){
                // Each tile gets both its grid index and its pixel corner, e.g. x = 2 lies 256
                // pixels right of xStart.
                int xPosition = xStart + (x * tileWidth);
                int yPosition = yStart + (y * tileWidth);
                map[x][y] = new Tile(xPosition, yPosition, x, y, this, guiHandler);
            }
        }
    }

    public int countFreePlaces(){
        int freePlaces = 0;
        for(int x = mapWidth-1 ; x >= 0 ; x--){
            for(int y = mapHeight-1 ; y >= 0; y--){
                if(!map[x][y].isPlaced()) freePlaces++;
            }
        }
        return freePlaces;
    }

    /**
     * Counts free tiles with at least one free tile among their eight neighbours; the else-if
     * chain stops at the first hit, so each tile adds at most 1. Two free tiles side by side with
     * all others placed give 2.
     */
    public int countDoubleFree(){
        int doubleFreePlace = 0;
        for(int x = mapWidth-1 ; x >= 0 ; x--){
            for(int y = mapHeight-1 ; y >= 0; y--){
                if(checkNeighbour(x,y)){
                    if (checkNeighbour(x - 1, y))
                        doubleFreePlace++;
                    else if (checkNeighbour(x - 1, y + 1))
                        doubleFreePlace++;
                    else if (checkNeighbour(x, y + 1))
                        doubleFreePlace++;
                    else if (checkNeighbour(x + 1, y + 1))
                        doubleFreePlace++;
                    else if (checkNeighbour(x + 1, y))
                        doubleFreePlace++;
                    else if (checkNeighbour(x + 1, y - 1))
                        doubleFreePlace++;
                    else if (checkNeighbour(x, y - 1))
                        doubleFreePlace++;
                    else if (checkNeighbour(x - 1, y - 1))
                        doubleFreePlace++;
                }
            }
        }
        return doubleFreePlace;
    }

    /**
     * True only for an in-bounds tile without a jelly, so cells off the grid never count as free.
     */
    private boolean checkNeighbour(int x, int y){
        if(x >= 0 && x < mapWidth && y >= 0 && y < mapHeight) {
            if (!map[x][y].isPlaced())
                return true;
            return false;
        }
        return false;
    }

    /**
     * Destroys the 3 by 3 block centred on the tile; destroyTile skips cells outside the grid, so
     * at a corner only 4 cells are hit.
     */
    public void destroySquare(int x_tile, int y_tile){
        destroyTile(x_tile, y_tile);
        destroyTile(x_tile-1, y_tile);
        destroyTile(x_tile-1, y_tile + 1);
        destroyTile(x_tile, y_tile + 1);
        destroyTile(x_tile + 1, y_tile + 1);
        destroyTile(x_tile + 1, y_tile);
        destroyTile(x_tile + 1, y_tile - 1);
        destroyTile(x_tile, y_tile - 1);
        destroyTile(x_tile-1, y_tile - 1);
    }

    private void destroyTile(int x_tile, int y_tile){
        if(x_tile >= 0 && x_tile < mapWidth && y_tile >= 0 && y_tile < mapHeight) {
            // The type is read before destroy, so the mission sees the jelly being removed.
            main.getQuestHandler().updateMission(1, map[x_tile][y_tile].getType());
            map[x_tile][y_tile].destroy();
        }
    }

    private void upgradeTile(int x_tile, int y_tile){
        if(x_tile >= 0 && x_tile < mapWidth && y_tile >= 0 && y_tile < mapHeight) {
            // Only the checked tile of a match is upgraded, so a single match of three raises
            // combo by one; chained checks in the same move raise it further.
            combo++;
            main.getQuestHandler().updateMission(1, map[x_tile][y_tile].getType());
            map[x_tile][y_tile].upgrade();
            jellyPlopped++;
        }
    }

    public void startCheck(int x_tile, int y_tile){
        // Fresh visited flags per check; marking the start keeps every scan from walking back onto
        // it.
        checkedTile = new boolean[5][5];
        checkedTile[x_tile][y_tile] = true;
        sameTypeInRow = new ArrayList<>();
        sameTypeInRow.add(new Point( x_tile, y_tile));
        sameTypeInCollum = new ArrayList<>();
        sameTypeInCollum.add(new Point( x_tile, y_tile));
        sameTypeInDiagonal_1 = new ArrayList<>();
        sameTypeInDiagonal_1.add(new Point( x_tile, y_tile));
        sameTypeInDiagonal_2 = new ArrayList<>();
        sameTypeInDiagonal_2.add(new Point( x_tile, y_tile));

        int type = map[x_tile][y_tile].getType();

        // Each line is scanned both ways from the start, e.g. the same type at x+1 and x-1 gives
        // the row list [start, right, left], size 3.
        sameTypeInRow = checkLine(x_tile, y_tile, 1, 0, type, sameTypeInRow);
        sameTypeInRow = checkLine(x_tile, y_tile, -1, 0, type, sameTypeInRow);


        sameTypeInCollum = checkLine(x_tile, y_tile, 0, 1, type, sameTypeInCollum);
        sameTypeInCollum = checkLine(x_tile, y_tile, 0, -1, type, sameTypeInCollum);

        // Diagonal_1 takes the (+1,+1) and (-1,-1) directions, Diagonal_2 the (-1,+1) and (+1,-1)
        // ones, so each list covers one straight diagonal.
        sameTypeInDiagonal_1 = checkLine(x_tile, y_tile, 1, 1, type, sameTypeInDiagonal_1);
        sameTypeInDiagonal_2 = checkLine(x_tile, y_tile, -1, 1, type, sameTypeInDiagonal_2);

        sameTypeInDiagonal_2 = checkLine(x_tile, y_tile, 1, -1, type, sameTypeInDiagonal_2);
        sameTypeInDiagonal_1 = checkLine(x_tile, y_tile, -1, -1, type, sameTypeInDiagonal_1);



        destroyAllJelly();

    }

    // Walks from (x, y) in the given direction and collects consecutive tiles of the same type.
    private ArrayList<Point> checkLine(int x, int y, int add_to_x, int add_to_y, int type, ArrayList<Point> list){
        // Stops at the grid edge, at a visited cell or at a different type; a differing cell is
        // still marked, but the four lines share only the start cell, so no line blocks another.
        if((x+add_to_x >= 0 && x+add_to_x < mapWidth && y+add_to_y >= 0 && y+add_to_y < mapHeight)
                && checkedTile[x+add_to_x][y+add_to_y] == false) {
            checkedTile[x + add_to_x][y + add_to_y] = true;
            if (map[x + add_to_x][y + add_to_y].getType() == type) {
                list.add(new Point(x + add_to_x, y + add_to_y));
                // Recursion continues in the same direction from the new cell, appending each
                // matching cell after the ones before it.
                return checkLine(x+add_to_x, y+add_to_y, add_to_x, add_to_y, type, list);
            }
        }
        return list;
    }

    /**
     * Queues the tiles of every line with at least 3 entries; index 0 of each list is the checked
     * tile.
     */
    public void destroyAllJelly(){
        if(sameTypeInRow.size() >= 3) {
            for (int i = 0; i < sameTypeInRow.size() ; i++) {
                int x = sameTypeInRow.get(i).getX();
                int y = sameTypeInRow.get(i).getY();
                // A tile already queued, such as the checked tile shared by a row and a column
                // match, is queued once and keeps the index from its first list; free tiles are
                // skipped.
                if(map[x][y].isPlaced() && !testIfPointExists(x,y, animateJelly))
                    destroyOneJelly(i,x,y);
            }
        }
        if(sameTypeInCollum.size() >= 3) {
            for (int i = 0; i < sameTypeInCollum.size() ; i++) {
                int x = sameTypeInCollum.get(i).getX();
                int y = sameTypeInCollum.get(i).getY();
                if(map[x][y].isPlaced() && !testIfPointExists(x,y, animateJelly))
                    destroyOneJelly(i,x,y);
            }
        }
        if(sameTypeInDiagonal_1.size() >= 3) {
            for (int i = 0; i < sameTypeInDiagonal_1.size() ; i++) {
                int x = sameTypeInDiagonal_1.get(i).getX();
                int y = sameTypeInDiagonal_1.get(i).getY();
                if(map[x][y].isPlaced() && !testIfPointExists(x,y, animateJelly))
                    destroyOneJelly(i,x,y);
            }
        }
        if(sameTypeInDiagonal_2.size() >= 3) {
            for (int i = 0; i < sameTypeInDiagonal_2.size() ; i++) {
                int x = sameTypeInDiagonal_2.get(i).getX();
                int y = sameTypeInDiagonal_2.get(i).getY();
                if(map[x][y].isPlaced() && !testIfPointExists(x,y, animateJelly))
                    destroyOneJelly(i,x,y);
            }
        }
    }

    /**
     * Linear search that compares coordinates only, ignoring the stored index.
     */
    private boolean testIfPointExists(int x, int y, ArrayList<Point> list){
        for (int i = 0; i < list.size() ; i++) {
            int x_new = list.get(i).getX();
            int y_new = list.get(i).getY();
            if(x == x_new && y == y_new) return true;
        }
        return false;
    }

    /**
     * Runs each upgraded tile's own check so matches made by an upgrade are found, then empties
     * the list so each tile is rechecked once.
     */
    public void allCalculated(){
        for (int i = 0; i < upgraded.size() ; i++) {
            int x_new = upgraded.get(i).getX();
            int y_new = upgraded.get(i).getY();
            getTile(x_new, y_new).startCheck();
        }
        upgraded = new ArrayList<>();
    }

    /**
     * Only queues the tile; animate later upgrades it when i is 0 and destroys it otherwise.
     */
    private void destroyOneJelly(int i, int x, int y){

        animateJelly.add(new Point(x,y,i));
    }

    public void setJellies(Jelly jelly_1, Jelly jelly_2){
        // Each placed jelly sends code 6 and code 12 plus its type, e.g. type 3 sends 15.
        main.getQuestHandler().updateMission(1, 6);
        main.getQuestHandler().updateMission(1, 12+jelly_1.getType());
        // Combo and the same-type flag are reset for every new placement, so a combo counts only
        // upgrades caused by this move.
        combo = 0;
        sameType = false;

        // Pixel position is the tile corner plus 12 on y; Selection_1 at (1,2) gets x = xStart +
        // 128, y = yStart + 268.
        map[Selection_1.getX()][Selection_1.getY()].setJelly(new Jelly(
                Selection_1.getX() * tileWidth + xStart,
                Selection_1.getY() * tileWidth + yStart + 12,
                tileWidth,
                tileWidth,
                jelly_1.getType()));

        if(!AssetLoader.achievementSucceded[3]) {
            if (jelly_1.getType() == 4) main.getAchievementHandler().unlockAchievement(3);
            if (jelly_2 != null && jelly_2.getType() == 4)
                main.getAchievementHandler().unlockAchievement(3);
        }
        if (jelly_2 != null){
            main.getQuestHandler().updateMission(1, 6);
            main.getQuestHandler().updateMission(1, 12+jelly_2.getType());
            map[Selection_2.getX()][Selection_2.getY()].setJelly(new Jelly(
                    Selection_2.getX() * tileWidth + xStart,
                    Selection_2.getY() * tileWidth + yStart + 12,
                    tileWidth,
                    tileWidth,
                    jelly_2.getType()));

            // The lower type is checked first; on equal types Selection_2 goes first, e.g. types 2
            // and 2 check Selection_2 then Selection_1. Both checks share animateJelly, so a tile
            // matched by both is queued once.
            if(jelly_1.getType() < jelly_2.getType()) {
                getTile(Selection_1.getX(), Selection_1.getY()).startCheck();
                getTile(Selection_2.getX(), Selection_2.getY()).startCheck();
            }else{
                getTile(Selection_2.getX(), Selection_2.getY()).startCheck();
                getTile(Selection_1.getX(), Selection_1.getY()).startCheck();
            }
        }else{
            getTile(Selection_1.getX(), Selection_1.getY()).startCheck();
        }

    }

    /**
     * Handles only the queue head per call, so update spreads a match over several timer ticks.
     */
    public void animate(){
        if(animateJelly.size() > 0) {
            int x = animateJelly.get(0).getX();
            int y = animateJelly.get(0).getY();
            int place = animateJelly.get(0).getPlace();

            if(place == 0) {
                // Recorded before the change so allCalculated rechecks this tile later.
                upgraded.add(new Point(x, y));
                // The type is read before upgradeTile, so a type-4 tile is upgraded and then
                // cleared with its 3 by 3 block, itself included.
                if (map[x][y].getType() == 4) {
                    upgradeTile(x, y);
                    destroySquare(x, y);
                } else {
                    upgradeTile(x, y);
                }
            } else{
                destroyTile(x, y);
            }
            animateJelly.remove(0);
        }
    }

    public void update(float delta){
        for(int x = mapWidth-1 ; x >= 0 ; x--){
            for(int y = mapHeight-1 ; y >= 0; y--){
                map[x][y].update(delta);
            }
        }


        if(animateJelly.size() > 0){
            // One queued tile per tick; resetting the timer makes the next one wait a full
            // interval.
            if(animateTimer.update()){
                animate();
                animateTimer.setTime(0);
            }
        }else{
            if(upgraded.size() > 0){
                // Rechecking waits until no upgraded jelly is falling, so matches are tested on
                // settled positions.
                boolean oneIsFalling = false;
                for (Point po:upgraded) {
                    Jelly jelly = map[po.getX()][po.getY()].getJelly();
                    if(jelly != null && jelly.isFalling())
                        oneIsFalling = true;
                }
                if(!oneIsFalling) {
                    allCalculated();
                }
            }
        }

        // Both lists empty means the move's chain is over, which isEndOfAnimation then reports.
        if(upgraded.size() <= 0 && animateJelly.size() <= 0) {
            isEndOfAnimation = true;
            // A combo of 2 or more is reported once, and 3 or more also unlocks achievement 2;
            // combo 3 sends code 7 with 1 and code 8 with 3.
            if(combo > 1 && !resetCombo) {
                resetCombo = true;
                main.getQuestHandler().updateMission(1, 7);
                main.getQuestHandler().updateMission(combo, 8);
                if(combo > 2)
                    main.getAchievementHandler().unlockAchievement(2);
            }
            // combo stays above 1 until comboTimer fires, which keeps the label in draw visible
            // that long; then combo and the sound flag reset.
            if(resetCombo && comboTimer.update()){
                comboTimer.setTime(0);
                resetCombo=false;
                soundPlayed = false;
                combo = 0;
            }
        }else{
            isEndOfAnimation = false;
        }


        // Clears one random remaining tile per gameOverTimer tick until the list is empty.
        if(animateGameOver && gameOverTimer.update()) {
            if (tilesToDelete.size() > 0) {
                gameOverTimer.setTime(0);
                int position = random.nextInt(tilesToDelete.size());
                tilesToDelete.get(position).destroyGameOver();
                tilesToDelete.remove(position);
            }
        }
    }

    /**
     * Draws in two passes so every jelly appears above every tile; tiles go from the highest x and
     * y down.
     */
    public void draw(SpriteBatch spriteBatch, float runtime){
        for(int x = mapWidth-1 ; x >= 0 ; x--){
            for(int y = mapHeight-1 ; y >= 0; y--) {
                // When both jellies share a type, the two selections get different tints. Otherwise
                // both use the same tint.
                if(sameType){
                    if(x == Selection_1.getX() && y == Selection_1.getY()) {
                        if (map[x][y].isPlaced())
                            spriteBatch.setColor(Color.RED);
                        else
                            spriteBatch.setColor(200 / 255f, 20 / 255f, 1f, 0.5f);
                    }
                    if(x == Selection_2.getX() && y == Selection_2.getY()) {
                        if (map[x][y].isPlaced())
                            spriteBatch.setColor(Color.RED);
                        else
                            spriteBatch.setColor(200 / 255f, 1f, 20 / 255f, 0.5f);
                    }
                }else {
                    if ((x == Selection_1.getX() && y == Selection_1.getY()) || (x == Selection_2.getX() && y == Selection_2.getY())) {
                        // A selected cell that already holds a jelly turns red; a free one gets a
                        // half-transparent tint.
                        if (map[x][y].isPlaced())
                            spriteBatch.setColor(Color.RED);
                        else
                            spriteBatch.setColor(200 / 255f, 20 / 255f, 1f, 0.5f);
                    }
                }
                map[x][y].draw(spriteBatch, runtime);
                // The batch colour is reset after each tile so a tint never carries over to the
                // next one.
                spriteBatch.setColor(Color.WHITE);
            }
        }

        for(int x = mapWidth-1 ; x >= 0 ; x--){
            for(int y = mapHeight-1 ; y >= 0; y--){
                map[x][y].drawJelly(spriteBatch, runtime);
            }
        }

        // soundPlayed keeps the sound to one play per combo, while the label shows for as long as
        // combo is above 1.
        if(combo>1){
            if(!soundPlayed) {
                soundCombo.play(3);
                soundPlayed = true;
            }
            AssetLoader.bubbleFont.setColor(Color.RED);
            AssetLoader.bubbleFont.draw(spriteBatch, "Combo x" + combo, 0, 1080, AssetLoader.GAME_WIDTH, Align.center, true);
            AssetLoader.bubbleFont.setColor(Color.WHITE);
        }

    }

    /**
     * No bounds check; callers must pass in-grid indexes.
     */
    public Tile getTile(int x, int y){
        return map[x][y];
    }

    public int getXStart(){
        return xStart;
    }

    public int getYStart(){
        return yStart;
    }

    public int getMapWidth(){
        return mapWidth;
    }

    public int getMapHeight(){
        return mapHeight;
    }

    public int getTileWidth() { return tileWidth; }

    public int getJellyWidth() {return jellyWidth; }

    public void setSelection(Point x, Point y){
        Selection_1 = x;
        Selection_2 = y;
    }

    public Point getSelectionPoint_1(){
        return Selection_1;
    }

    public Point getSelectionPoint_2(){
        return Selection_2;
    }

    public boolean isEndOfAnimation(){
        return isEndOfAnimation;
    }

    public int getCombo(){
        return combo;
    }

    /**
     * Collects every placed tile and starts a timed random removal; the interval is 100 divided by
     * the count in integer maths, e.g. 20 tiles give 5 and more than 100 give 0.
     */
    public void destroyGameOver(){
        for(int x = mapWidth-1 ; x >= 0 ; x--){
            for(int y = mapHeight-1 ; y >= 0; y--){
                if(map[x][y].isPlaced()){
                    tilesToDelete.add(map[x][y]);
                }
            }
        }
        if(tilesToDelete.size() > 0) {
            gameOverTimer.setMax(100 / tilesToDelete.size());
            animateGameOver = true;
        }
    }

    public void setSameType(boolean b){
        sameType = b;
    }

    public int getJellyPlopped() { return jellyPlopped; }
}
