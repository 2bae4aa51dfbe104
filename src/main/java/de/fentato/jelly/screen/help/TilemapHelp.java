/*
 * Runs a small scripted jelly board for the help screens: the constructor builds a grid of
 * TileHelp cells and places a fixed set of jellies for the given task number. setJellies places
 * the player's jellies at the selected cells and starts match checks. Matches of three or more
 * feed a queue that update drains one step at a time, upgrading or destroying tiles. Upgraded
 * tiles are checked again once their jellies stop falling, which can chain combos. Once a task is
 * completed, a timer tells the help GUI to move to the next task.
 */
package de.fentato.jelly.screen.help;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import de.fentato.jelly.GUI.GUIHandler;
import de.fentato.jelly.GUI.Timer;
import de.fentato.jelly.Main;
import de.fentato.jelly.Tilemap.Jelly;
import de.fentato.jelly.Tilemap.Point;
import de.fentato.jelly.manager.AssetLoader;

import java.util.ArrayList;

public class TilemapHelp {
    
    /**
     * Overwritten in the constructor so that the grid is centred horizontally.
     */
    private int xStart=35;
            private int yStart=340;
    private int mapWidth=0;
    private int mapHeight=0;
    private int tileWidth=128;
    private int jellyWidth=128;
    /**
     * Raised by one for every upgraded tile and reset by setJellies or by the combo timer after a
     * chain ends.
     */
    private int combo=0;
    
    /**
     * Counts update calls after a chain of more than one upgrade, so the combo text stays visible
     * for a short while before combo returns to zero.
     */
    private Timer comboTimer = new Timer(0,10);
    private boolean resetCombo=false;
    
    /**
     * (-1, -1) matches no cell, so draw highlights nothing until setSelection is called.
     */
    private Point Selection_1=new Point(-1, -1);
    private Point Selection_2=new Point(-1, -1);
    
    private boolean taskCompleted=false;
    private boolean taskAnimated=false;
    private int currentTask=0;
    /**
     * Delay before the GUI moves to the next task; tasks 1 to 3 change its maximum in the
     * constructor.
     */
    private Timer timer=new Timer(0, 150);
    
    /**
     * Visited marks for one startCheck run, shared by all four axes; startCheck reallocates it at
     * 5 by 5, so board coordinates must stay below 5.
     */
    boolean[][] checkedTile = new boolean[5][5];
    /**
     * Each axis list starts with the checked tile at index 0, followed by the matching tiles that
     * checkLine finds in both directions.
     */
    ArrayList<Point> sameTypeInRow = new ArrayList();
    ArrayList<Point> sameTypeInCollum= new ArrayList();
    ArrayList<Point> sameTypeInDiagonal_1= new ArrayList();
    ArrayList<Point> sameTypeInDiagonal_2= new ArrayList();
    /**
     * Tiles that were upgraded in the current chain; they are checked again once none of their
     * jellies is falling.
     */
    ArrayList<Point> upgraded = new ArrayList();
    /**
     * Queue of pending actions, where each point's place is its index in the axis list it came
     * from; place 0 is the checked tile itself.
     */
    private ArrayList<Point> animateJelly = new ArrayList();
    
    private boolean isEndOfAnimation=false;
    /**
     * One queued action runs every time this timer fires, which spaces the effects out over
     * several frames.
     */
    Timer animateTimer=new Timer(0, 5);
    
    Main main;
    GUIHandlerHelp guiHandler;
    
    TileHelp[][] map;

    /**
     * The grid is centred using the full tile width; for example, a width of 3 gives 3*128 = 384
     * pixels, and xStart is half of what remains of GAME_WIDTH. The handler must actually be a
     * GUIHandlerHelp, or the cast throws.
     */
    public TilemapHelp(int task, Main main, GUIHandler guiHandler, int width, int height, int yStart) {
        mapWidth = width;
        mapHeight = height;
        xStart=(AssetLoader.GAME_WIDTH-(tileWidth*width))/2;
        this.yStart=yStart;
        this.main=main;
        this.guiHandler=(GUIHandlerHelp) guiHandler;
        this.currentTask=task;
        map = new TileHelp[width][height];
        
        //Tiles initialisieren
        for(int x=0; x<width; x++){
            for(int y=0; y<height; y++){
                int xPosition =  xStart + (tileWidth*x);
                // Uses the yStart parameter, which holds the same value as the field that was just
                // assigned.
                int yPosition = yStart + (tileWidth*y);
                map[x][y] = new TileHelp(xPosition, yPosition, x, y, this, guiHandler);
            }
        }
        
        // Each task places jellies at fixed cells; every jelly sits 12 pixels below its tile's top
        // edge, matching the offset that setJellies uses.
        if(task==0){
            map[0][0].setJelly(new Jelly(xStart + (tileWidth*0), yStart + (tileWidth*0)+12, jellyWidth, jellyWidth, 0));
            map[2][0].setJelly(new Jelly(xStart + (tileWidth*2), yStart + (tileWidth*0)+12, jellyWidth, jellyWidth, 0));
        }else if(task==1){
            map[0][0].setJelly(new Jelly(xStart + (tileWidth*0), yStart + (tileWidth*0)+12, jellyWidth, jellyWidth, 0));
            map[2][2].setJelly(new Jelly(xStart + (tileWidth*2), yStart + (tileWidth*2)+12, jellyWidth, jellyWidth, 0));
            map[2][0].setJelly(new Jelly(xStart + (tileWidth*2), yStart + (tileWidth*0)+12, jellyWidth, jellyWidth, 1));
            map[0][2].setJelly(new Jelly(xStart + (tileWidth*0), yStart + (tileWidth*2)+12, jellyWidth, jellyWidth, 1));
            map[1][0].setJelly(new Jelly(xStart + (tileWidth*1), yStart + (tileWidth*0)+12, jellyWidth, jellyWidth, 2));
            map[1][2].setJelly(new Jelly(xStart + (tileWidth*1), yStart + (tileWidth*2)+12, jellyWidth, jellyWidth, 2));
            map[0][1].setJelly(new Jelly(xStart + (tileWidth*0), yStart + (tileWidth*1)+12, jellyWidth, jellyWidth, 3));
            map[2][1].setJelly(new Jelly(xStart + (tileWidth*2), yStart + (tileWidth*1)+12, jellyWidth, jellyWidth, 3));
            // The longer delay gives task 1 more time before the next task is shown.
            timer.setMax(380);
        }else if(task==2){
            map[0][0].setJelly(new Jelly(xStart + (tileWidth*0), yStart + (tileWidth*0)+12, jellyWidth, jellyWidth, 0));
            map[1][0].setJelly(new Jelly(xStart + (tileWidth*1), yStart + (tileWidth*0)+12, jellyWidth, jellyWidth, 0));
            map[0][1].setJelly(new Jelly(xStart + (tileWidth*0), yStart + (tileWidth*1)+12, jellyWidth, jellyWidth, 1));
            map[2][1].setJelly(new Jelly(xStart + (tileWidth*2), yStart + (tileWidth*1)+12, jellyWidth, jellyWidth, 1));
            map[0][2].setJelly(new Jelly(xStart + (tileWidth*0), yStart + (tileWidth*2)+12, jellyWidth, jellyWidth, 3));
            map[1][2].setJelly(new Jelly(xStart + (tileWidth*1), yStart + (tileWidth*2)+12, jellyWidth, jellyWidth, 3));
            timer.setMax(150);
        }else if(task==3){
            map[0][0].setJelly(new Jelly(xStart + (tileWidth*0), yStart + (tileWidth*0)+12, jellyWidth, jellyWidth, 0));
            map[0][1].setJelly(new Jelly(xStart + (tileWidth*0), yStart + (tileWidth*1)+12, jellyWidth, jellyWidth, 0));
            map[0][2].setJelly(new Jelly(xStart + (tileWidth*0), yStart + (tileWidth*2)+12, jellyWidth, jellyWidth, 1));
            map[0][3].setJelly(new Jelly(xStart + (tileWidth*0), yStart + (tileWidth*3)+12, jellyWidth, jellyWidth, 4));
            map[1][0].setJelly(new Jelly(xStart + (tileWidth*1), yStart + (tileWidth*0)+12, jellyWidth, jellyWidth, 0));
            map[2][0].setJelly(new Jelly(xStart + (tileWidth*2), yStart + (tileWidth*0)+12, jellyWidth, jellyWidth, 1));
            map[3][0].setJelly(new Jelly(xStart + (tileWidth*3), yStart + (tileWidth*0)+12, jellyWidth, jellyWidth, 1));
            map[1][1].setJelly(new Jelly(xStart + (tileWidth*1), yStart + (tileWidth*1)+12, jellyWidth, jellyWidth, 0));
            map[1][2].setJelly(new Jelly(xStart + (tileWidth*1), yStart + (tileWidth*2)+12, jellyWidth, jellyWidth, 4));
            map[1][3].setJelly(new Jelly(xStart + (tileWidth*1), yStart + (tileWidth*3)+12, jellyWidth, jellyWidth, 0));
            map[2][2].setJelly(new Jelly(xStart + (tileWidth*2), yStart + (tileWidth*2)+12, jellyWidth, jellyWidth, 1));
            map[2][3].setJelly(new Jelly(xStart + (tileWidth*2), yStart + (tileWidth*3)+12, jellyWidth, jellyWidth, 3));
            map[3][1].setJelly(new Jelly(xStart + (tileWidth*3), yStart + (tileWidth*1)+12, jellyWidth, jellyWidth, 3));
            map[3][2].setJelly(new Jelly(xStart + (tileWidth*3), yStart + (tileWidth*2)+12, jellyWidth, jellyWidth, 1));
            map[3][3].setJelly(new Jelly(xStart + (tileWidth*3), yStart + (tileWidth*3)+12, jellyWidth, jellyWidth, 0));
            timer.setMax(150);
        }
                           
    }
    
    /*******************
     Tile Oeperationen*
     *******************/
    
    public int countFreePlaces(){
        int freePlaces=0;
        for(int x=mapWidth-1; x>=0; x--){
            for(int y=mapHeight-1; y>=0; y--){
                if(!map[x][y].isPlaced()){
                    freePlaces++;
                }
            }
        }
        return freePlaces;
    }
    
    /**
     * Counts free cells that have at least one free neighbour among their eight; for example, two
     * free cells that touch diagonally count 2, while a free cell surrounded by placed ones counts
     * 0.
     */
    public int countDoubleFree(){
        int doubleFreePlace=0;
        for(int x=mapWidth-1; x>=0; x--){
            for(int y=mapHeight-1; y>=0; y--){
                if(checkNeighbour(x, y)){
                    if(checkNeighbour(x-1, y) || checkNeighbour(x-1, y+1) || checkNeighbour(x, y+1) ||
                            checkNeighbour(x+1, y+1) || checkNeighbour(x+1, y) || checkNeighbour(x+1, y-1) ||
                            checkNeighbour(x, y-1) || checkNeighbour(x-1, y-1))
                    {
                        doubleFreePlace++;
                    }
                }
            }
        }
        return doubleFreePlace;
    }
    
    /**
     * True only for a cell that is in bounds and empty, so callers can probe neighbours beyond the
     * edges without an index error.
     */
    private boolean checkNeighbour(int x, int y){
        if(x>=0 && x<mapWidth && y>=0 && y<mapHeight && !map[x][y].isPlaced())
        {
            return true;
        }
        return false;
    }
    
    /**
     * Destroys the tile and its eight neighbours; destroyTile silently skips any that fall outside
     * the board.
     */
    public void destroySquare(int xTile, int yTile){
       destroyTile(xTile, yTile);
       destroyTile(xTile-1, yTile);
       destroyTile(xTile-1, yTile+1);
       destroyTile(xTile, yTile+1);
       destroyTile(xTile+1, yTile+1);
       destroyTile(xTile+1, yTile);
       destroyTile(xTile+1, yTile-1);
       destroyTile(xTile, yTile-1);
       destroyTile(xTile-1, yTile-1);
    }
    
    private void destroyTile(int xTile, int yTile){
       if(xTile >=0 && xTile<mapWidth && yTile >=0 && yTile<mapHeight){
           map[xTile][yTile].destroy();
       }
    }
    
    /**
     * Every in-range upgrade adds to combo, so a chain of rechecks builds the combo count.
     */
    private void upgradeTile(int xTile, int yTile){
       if(xTile >=0 && xTile<mapWidth && yTile >=0 && yTile<mapHeight){
           combo++;
           map[xTile][yTile].upgrade();
       }
    }
    
    /**
     * Builds four axis lists through the tile and queues every line of three or more; for example,
     * with matching jellies at x = 0, 1 and 2 in one row, a check from x = 1 yields a row of three
     * that gets queued. Both diagonal passes of an axis use the same list, so a line is counted
     * through the start tile across both directions.
     */
    public void startCheck(int xTile, int yTile){
       // The visited grid is reset on each call; the four axes never share cells other than the
       // start, so one grid serves them all.
       checkedTile = new boolean[5][5];      
       checkedTile[xTile][yTile]=true;
       
       sameTypeInRow = new ArrayList();
       sameTypeInRow.add(new Point(xTile, yTile));
       sameTypeInCollum= new ArrayList();
       sameTypeInCollum.add(new Point(xTile, yTile));
       sameTypeInDiagonal_1= new ArrayList();
       sameTypeInDiagonal_1.add(new Point(xTile, yTile));
       sameTypeInDiagonal_2= new ArrayList();
       sameTypeInDiagonal_2.add(new Point(xTile, yTile));
       
       int type=map[xTile][yTile].getType();
       
       sameTypeInRow=checkLine(xTile, yTile, 1, 0, type, sameTypeInRow);
       sameTypeInRow=checkLine(xTile, yTile, -1, 0, type, sameTypeInRow);
       
       sameTypeInCollum=checkLine(xTile, yTile, 0, 1, type, sameTypeInCollum);
       sameTypeInCollum=checkLine(xTile, yTile, 0, -1, type, sameTypeInCollum);
       
       sameTypeInDiagonal_1=checkLine(xTile, yTile, 1, 1, type, sameTypeInDiagonal_1);
       sameTypeInDiagonal_2=checkLine(xTile, yTile, -1, 1, type, sameTypeInDiagonal_2);
       
       sameTypeInDiagonal_2=checkLine(xTile, yTile, 1, -1, type, sameTypeInDiagonal_2);
       sameTypeInDiagonal_1=checkLine(xTile, yTile, -1, -1, type, sameTypeInDiagonal_1);
       
       destroyAllJelly();
       
    }
    
    /**
     * Steps recursively from (xTile, yTile) by (x, y) and appends each matching cell, stopping at
     * the edge, at an already visited cell, or at the first cell of a different type.
     */
    private ArrayList<Point> checkLine(int xTile, int yTile, int x, int y, int type, ArrayList<Point> list){
        if(xTile+x>=0 && xTile+x <mapWidth && yTile+y>=0 && yTile+y <mapHeight){
            if(!checkedTile[xTile+x][yTile+y]){
                checkedTile[xTile+x][yTile+y]=true;
                if(map[xTile+x][yTile+y].getType() == type){
                list.add(new Point(xTile+x, yTile+y));
                return checkLine(xTile+x, yTile+y, x, y, type, list);
                }
            }
        }
        return list;
    }
    
    /**
     * Queues the tiles of every axis with at least three entries. Tiles that are empty or already
     * queued are skipped, so where a row and a column cross, their shared start tile is queued
     * once, with place 0.
     */
    public void destroyAllJelly(){
        if(sameTypeInRow.size()>=3){
            for(int i=0; i<sameTypeInRow.size(); i++){
                int x=sameTypeInRow.get(i).getX();
                int y=sameTypeInRow.get(i).getY();
                if(map[x][y].isPlaced() && !testIfPointExists(x, y, animateJelly)){
                    destroyOneJelly(i, x, y);
                }
            }
        }
        if(sameTypeInCollum.size()>=3){
            for(int i=0; i<sameTypeInCollum.size(); i++){
                int x=sameTypeInCollum.get(i).getX();
                int y=sameTypeInCollum.get(i).getY();
                if(map[x][y].isPlaced() && !testIfPointExists(x, y, animateJelly)){
                    destroyOneJelly(i, x, y);
                }
            }
        }
        if(sameTypeInDiagonal_1.size()>=3){
            for(int i=0; i<sameTypeInDiagonal_1.size(); i++){
                int x=sameTypeInDiagonal_1.get(i).getX();
                int y=sameTypeInDiagonal_1.get(i).getY();
                if(map[x][y].isPlaced() && !testIfPointExists(x, y, animateJelly)){
                    destroyOneJelly(i, x, y);
                }
            }
        }
        if(sameTypeInDiagonal_2.size()>=3){
            for(int i=0; i<sameTypeInDiagonal_2.size(); i++){
                int x=sameTypeInDiagonal_2.get(i).getX();
                int y=sameTypeInDiagonal_2.get(i).getY();
                if(map[x][y].isPlaced() && !testIfPointExists(x, y, animateJelly)){
                    destroyOneJelly(i, x, y);
                }
            }
        }
    }
    
    /**
     * Compares coordinates only, ignoring place, by walking the list one element at a time.
     */
    private boolean testIfPointExists(int x, int y, ArrayList<Point> list){
        for(int i=0; i<list.size(); i++){
            int x_new=list.get(i).getX();
            int y_new=list.get(i).getY();
            if(x==x_new && y==y_new){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Called from update once no upgraded jelly is falling; each recheck can queue new matches and
     * so continue the chain, and the list is cleared only after all of them have been checked.
     */
    public void allCalculated(){
        for(int i=0; i<upgraded.size(); i++){
            int x_new=upgraded.get(i).getX();
            int y_new=upgraded.get(i).getY();
                    getTile(x_new, y_new).startCheck();
        }
        upgraded = new ArrayList();
    }
    
    private void destroyOneJelly(int i, int x, int y){
        animateJelly.add(new Point(x, y, i));
    }
    
    /**
     * Both selection points must already hold valid cells. The jelly with the lower type is
     * checked first, so where both could match, the lower type's lines are queued ahead of the
     * other's.
     */
    public void setJellies(Jelly jelly_1, Jelly jelly_2){
        combo=0;
        map[Selection_1.getX()][Selection_1.getY()].setJelly(new Jelly(Selection_1.getX()*tileWidth+xStart, Selection_1.getY()*tileWidth+yStart+12, jellyWidth, jellyWidth, jelly_1.getType()));
        if(jelly_2!=null){
            map[Selection_2.getX()][Selection_2.getY()].setJelly(new Jelly(Selection_2.getX()*tileWidth+xStart, Selection_2.getY()*tileWidth+yStart+12, jellyWidth, jellyWidth, jelly_2.getType()));
            if(jelly_1.getType()<jelly_2.getType()){
                getTile(Selection_1.getX(), Selection_1.getY()).startCheck();
                getTile(Selection_2.getX(), Selection_2.getY()).startCheck();
            }else{
                getTile(Selection_2.getX(), Selection_2.getY()).startCheck();
                getTile(Selection_1.getX(), Selection_1.getY()).startCheck();
            }
        }else{
            getTile(Selection_1.getX(), Selection_1.getY()).startCheck();
        }
        
        // This condition holds for every task from 0 to 3, so placing jellies in any of them
        // completes the task.
        if((currentTask==0)||(currentTask==1)||(currentTask==2)||(currentTask==3&&!taskCompleted))
        {
            taskCompleted=true;
        }
    }
    
    /**
     * Handles only the head of the queue, which update calls once per animateTimer tick. The start
     * tile of a line is upgraded and recorded for a later recheck, while the other tiles in the
     * line are destroyed.
     */
    public void animate(){
        if(animateJelly.size()>0){
            int x=animateJelly.get(0).getX();
            int y=animateJelly.get(0).getY();
            
            int place=animateJelly.get(0).getPlace();

            if(place==0){
                upgraded.add(new Point(x, y));
                // The type is read before the upgrade, so a tile that is of type 4 when it is
                // reached gets upgraded and then clears the 3 by 3 square around it, itself
                // included.
                if(map[x][y].getType()==4){
                    upgradeTile(x, y);
                    destroySquare(x, y);
                }else{
                    upgradeTile(x, y);
                }
            }else{
                destroyTile(x, y);
            }
            animateJelly.remove(0);
        }
    }
    
    /**
     * Queued actions take priority; rechecks of upgraded tiles wait until the queue is empty and
     * no upgraded jelly is still falling, because the type of a moving jelly could change which
     * lines it completes.
     */
    public void update(float delta){
        for(int x=mapWidth-1; x>=0; x--){
            for(int y=mapHeight-1; y>=0; y--){
                map[x][y].update(delta);
            }
        }
        
        if(animateJelly.size()>0){
            if(animateTimer.update()){
                animate();
                animateTimer.setTime(0);
            }
            
        }else if(upgraded.size()>0){
            
            boolean oneIsFalling=false;
            for(Point point : upgraded){
                Jelly jelly=map[point.getX()][point.getY()].getJelly();
                if(jelly!=null && jelly.isFalling()){
                    oneIsFalling=true;
                }
            }
            
            if(!oneIsFalling){
                allCalculated();
            }
        }
        // The end of the animation is reported only when neither list holds work, which means the
        // whole chain has finished.
        if(upgraded.size()>0||animateJelly.size()>0){
            isEndOfAnimation=false;
        }else{
            
            isEndOfAnimation=true;
            // A chain with more than one upgrade starts the combo reset countdown; combo keeps its
            // value until comboTimer fires.
            if(combo>1){
                resetCombo=true;
            }
            if(resetCombo){
                if(comboTimer.update()){
                    comboTimer.setTime(0);
                    resetCombo=false;
                    combo=0;
                }
            }
        }
        // taskAnimated makes sure the GUI is moved on exactly once per board, after the timer's
        // full delay.
        if(taskCompleted && !taskAnimated){
            if(timer.update()){
                taskAnimated=true;
                guiHandler.setTask(currentTask+1);
                timer.setTime(0);
            }
        }
        
    }
    
    /**
     * Draws in two passes so that every jelly is drawn over all of the tiles; selected cells are
     * tinted red if occupied, or translucent purple if empty.
     */
    public void draw(SpriteBatch spriteBatch, float runtime){
        
        for(int x=mapWidth-1; x>=0; x--){
            for(int y=mapHeight-1; y>=0; y--){
                if((x==Selection_1.getX() && y == Selection_1.getY()) || (x==Selection_2.getX() && y == Selection_2.getY())){
                    if(map[x][y].isPlaced()){
                        spriteBatch.setColor(Color.RED);
                    }else{
                        spriteBatch.setColor(200f / 255f, 20f / 255f, 1f, 0.5f);
                    }
                }
                map[x][y].draw(spriteBatch, runtime);
                // The batch colour is reset after each tile so that the selection tint does not
                // spread to the tiles drawn after it.
                spriteBatch.setColor(Color.WHITE);
            }
        }
        
        for(int x=mapWidth-1; x>=0; x--){
            for(int y=mapHeight-1; y>=0; y--){
                map[x][y].drawJelly(spriteBatch, runtime);
            }
        }
        
        // Task 1 always shows the combo text, even while combo is 0; the text is centred across
        // the game width at y = 1080.
        if(combo>1 || currentTask==1){
            AssetLoader.bubbleFont.setColor(Color.RED);
            AssetLoader.bubbleFont.draw(spriteBatch, "Combo x"+combo, 0, 1080, AssetLoader.GAME_WIDTH, Align.center, true);
            AssetLoader.bubbleFont.setColor(Color.WHITE);
        }
        
    }
    
    /**************************************************************************
                                    GETTER SETTER
    ***************************************************************************/
    
    public TileHelp getTile(int x, int y){
        return map[x][y];
    }

    public int getXStart() {
        return xStart;
    }

    public int getYStart() {
        return yStart;
    }

    public int getMapWidth() {
        return mapWidth;
    }

    public int getMapHeight() {
        return mapHeight;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public int getJellyWidth() {
        return jellyWidth;
    }

    /**
     * Stores the given points without copying them, so later changes to those objects move the
     * highlight and the targets used by setJellies.
     */
    public void setSelection(Point Selection_1, Point Selection_2) {
        this.Selection_1 = Selection_1;
        this.Selection_2 = Selection_2;
    }

    public Point getSelectionPoint_1() {
        return Selection_1;
    }

    public Point getSelectionPoint_2() {
        return Selection_2;
    }
    
    public boolean isEndOfAnimation(){
        return isEndOfAnimation;
    }
    
    public int getCombo(){
        return this.combo;
    }
    
    public int getCurrentTask(){
        return this.currentTask;
    }
    
    public boolean isTaskCompleted(){
        return taskCompleted;
    }
    
}
