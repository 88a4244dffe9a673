/*
 * Generates per-level equipment stat rows at random and appends them to an .xls workbook through
 * Apache POI. makeEquipLevel stores the id, type, star and pinji in fields. makeBasic then resets
 * attrMap to a zero BASIC/UP pair for each attribute, and initData randomly splits a budget
 * derived from star and pinji across attributes according to type. The workbook is loaded from
 * path, or created with a header row when the file is absent. addData appends one row per level,
 * computed linearly from each BASIC/UP pair, and makeFile writes the whole workbook back to path.
 */
package com.talrarix.dataLoad.dataMaker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Random;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 *	ClassName:	EquipLevelMaker
 *
 *
 *	Description:  从基础等级数据和星级数据中随机产生，各级等级数据
 * 
 */
public class EquipLevelMaker {
	/**
	 * Number of rows addData appends per call, for levels 1 through 199.
	 */
	private static final int MAX_LEVEL = 199 ;
	/**
	 * Maps an attribute name to {"BASIC": value at level 1, "UP": gain per level}; every makeBasic
	 * refills it with fresh zero maps, so values drawn for an earlier equipment never carry over
	 * to the next.
	 */
	private HashMap<String,HashMap<String,Float>> attrMap = new HashMap<String,HashMap<String,Float>>();
	
	private int equip_id ;
	private int pinji ;
	private int star ;
	private int type ;
	
	private String path ;
	
	private HSSFWorkbook workbook ;
	
	public EquipLevelMaker(String path) throws Exception{
		this.path = path ;
	}
	
	private void makeBasic() throws Exception{
		//初始化，各项数据为0
		HashMap<String,Float> data = new HashMap<String,Float>();
		data.put("BASIC", 0f);
		data.put("UP", 0f);
		// Each attribute gets its own clone; putting the shared data map under every key would
		// make a put on one attribute change them all.
		attrMap.put("NORMAL_DAMAGE", (HashMap<String,Float>)data.clone());
		attrMap.put("MAGIC_DAMAGE", (HashMap<String,Float>)data.clone());
		attrMap.put("NORMAL_DEFENCE", (HashMap<String,Float>)data.clone());
		attrMap.put("MAGIC_DEFENCE", (HashMap<String,Float>)data.clone());
		attrMap.put("HITRATE", (HashMap<String,Float>)data.clone());
		attrMap.put("MISSRATE", (HashMap<String,Float>)data.clone());
		attrMap.put("CRITRATE", (HashMap<String,Float>)data.clone());
		attrMap.put("CRITDEFENCE", (HashMap<String,Float>)data.clone());
		attrMap.put("LIFE", (HashMap<String,Float>)data.clone());
		attrMap.put("SPEED", (HashMap<String,Float>)data.clone());
		attrMap.put("ATKSPEED", (HashMap<String,Float>)data.clone());
		
		//计算星级的数值
		float star_value = 0f ;
		// Stars 2 to 5 map to themselves; any other star, 1 included, leaves star_value at 0,
		// which makes base_value 0 and zeroes every stat scaled by it.
		switch (star) {
		case 2:
			star_value = 2 ;
			break;

		case 3:
			star_value = 3 ;
			break;
			
		case 4:
			star_value = 4 ;
			break;
			
		case 5:
			star_value = 5 ;
			break;

		default:
			break;
		}
		
		//计算品级的系数
		float pinji_value = 0f ;
		// Lower pinji numbers give larger factors, from 5 at pinji 1 down to 3 at pinji 5, and
		// other values give 0. E.g. star 4, pinji 1: base_value = 4 × 5 = 20.
		switch (pinji) {
		case 1: 
			pinji_value = 5f ;
			break;
		case 2:
			pinji_value = 4.5f ;
			break ;
		case 3 :
			pinji_value = 4f ;
			break ;
		case 4 :
			pinji_value = 3.5f ;
			break ;
		case 5 :
			pinji_value = 3f ;
			break ;
		default:
	
			break;
		}
		
		//得到基础值度量单位
		float base_value = star_value * pinji_value ;
		
		//根据装备type,和数据度量单位，初始化装备等级的基础
		initData(type, base_value);
	}
	
	/**
	 *	Function Name: 	initData
	 *	Description:  根据装备的类型，和度量的单位基数，计算各种基础参数
	 *	@param type
	 *	@param base_value
	 */
	private void initData(int type , float base_value){
		// Types 1 to 5 each pick a profile; any other type leaves every attribute at zero.
		switch (type) {
		case 1: //攻击
			// From four stars up, a pool of star × 6 (24 at star 4) is split randomly between
			// CRITRATE and HITRATE, so their two BASIC values always add up to the pool.
			if(star >= 4){
				int total = star * 6 ;
				float hit_rate_basic = (float)(total * Math.random()) ;
				attrMap.get("CRITRATE").put("BASIC", hit_rate_basic);
				attrMap.get("HITRATE").put("BASIC", total-hit_rate_basic) ;
			}
			// The attack pool 4 × base_value is split randomly between normal and magic damage,
			// and the growth pool 0.4 × base_value is split in the same ratio, so normal_up equals
			// normal_attack / 10. With base_value 0 the ratio is 0/0 (NaN), which the int cast in
			// linearUpdate turns into 0.
			float normal_attack = (float) (4 * base_value * Math.random()) ;
			float magic_attack = 4 * base_value - normal_attack ;
			
			float level_total = 0.4f * base_value ;
			float normal_up = level_total * normal_attack / (4 * base_value) ;
			float magic_up = level_total - normal_up ;
			
			attrMap.get("NORMAL_DAMAGE").put("BASIC", normal_attack);
			attrMap.get("NORMAL_DAMAGE").put("UP", normal_up);
			
			attrMap.get("MAGIC_DAMAGE").put("BASIC", magic_attack);
			attrMap.get("MAGIC_DAMAGE").put("UP", magic_up);
			break;

		case 2 :  //防御
			// A pool of 4 × star is split between CRITDEFENCE and MISSRATE; neither gets an UP, so
			// both stay flat across levels.
			if(star >= 4){
				float miss_rate_basic = (float) (4 * star * Math.random()) ;
				attrMap.get("CRITDEFENCE").put("BASIC", miss_rate_basic);
				attrMap.get("MISSRATE").put("BASIC", 4 * star - miss_rate_basic) ;
			}
			
			// LIFE is not random here: base_value 20 gives 100 at level 1 and 100 + 20 × (level −
			// 1) after that.
			attrMap.get("LIFE").put("BASIC", 5 * base_value);
			attrMap.get("LIFE").put("UP", 1 * base_value);
			
			// One draw splits both BASIC and UP of the two defences, so normal and magic defence
			// keep the same proportion at every level.
			double num = Math.random() ;
			
			attrMap.get("NORMAL_DEFENCE").put("BASIC", (float) (2 * base_value * num)) ;
			attrMap.get("NORMAL_DEFENCE").put("UP", (float) ((0.4f * base_value) * num)) ;
			
			attrMap.get("MAGIC_DEFENCE").put("BASIC", (float) (2 * base_value * (1-num))) ;
			attrMap.get("MAGIC_DEFENCE").put("UP", (float) ((0.4f * base_value) * (1-num))) ;
			break ;
		case 3: //平衡
			// LIFE is set only inside this star >= 4 branch, so balanced equipment below four
			// stars keeps LIFE at 0; the pool here is 5 × star.
			if(star >= 4){
				double miss_prob = Math.random() ;
				attrMap.get("CRITDEFENCE").put("BASIC", (float) (5 * star * miss_prob)) ;
				attrMap.get("MISSRATE").put("BASIC", (float) (5 * star * (1-miss_prob))) ;
				
				attrMap.get("LIFE").put("BASIC", 4 * base_value);
				attrMap.get("LIFE").put("UP", 0.5f * base_value);
			}
			
			double num1 = Math.random() ;
			
			attrMap.get("NORMAL_DEFENCE").put("BASIC", (float) (5 * base_value * num1)) ;
			attrMap.get("NORMAL_DEFENCE").put("UP", (float) (1 * base_value * num1)) ;
			
			attrMap.get("MAGIC_DEFENCE").put("BASIC", (float) (5 * base_value * (1-num1))) ;
			attrMap.get("MAGIC_DEFENCE").put("UP", (float) (1 * base_value * (1-num1))) ;
			break ;
		case 4 : //速度
			// The speed profile starts its CRITRATE/HITRATE split at three stars, with a pool of
			// 10 × star (30 at star 3).
			if(star >= 3){
				double miss_prob = Math.random() ;
				attrMap.get("CRITRATE").put("BASIC", (float) (10 * star * miss_prob)) ;
				attrMap.get("HITRATE").put("BASIC", (float) (10 * star * (1-miss_prob))) ;
			}
			
			double num2 = Math.random() ;
			
			attrMap.get("NORMAL_DEFENCE").put("BASIC", (float) (4 * base_value * num2)) ;
			attrMap.get("NORMAL_DEFENCE").put("UP", (float) (0.5 * base_value * num2)) ;
			
			attrMap.get("MAGIC_DEFENCE").put("BASIC", (float) (4 * base_value * (1-num2))) ;
			attrMap.get("MAGIC_DEFENCE").put("UP", (float) (0.5 * base_value * (1-num2))) ;
			
			// SPEED gets no UP, so every level shows (int) base_value.
			attrMap.get("SPEED").put("BASIC", base_value);
			break ;
		case 5: //全能
			// Each weight is drawn from what the weights before it leave, and a6 takes the rest,
			// so the six shares add up to 1.
			double a1 = Math.random() ;
			double a2 = (1-a1) * Math.random() ;
			double a3 = (1-a1-a2) * Math.random() ;
			double a4 = (1-a1-a2-a3) * Math.random() ;
			double a5 = (1-a1-a2-a3-a4) * Math.random() ;
			double a6 = 1-a1-a2-a3-a4-a5 ;
			
			// Damage shares get the full base_value as BASIC and 20% of it as UP, while the four
			// rate attributes get 33% and 5%; note that a3 feeds HITRATE and a4 CRITRATE. E.g.
			// base_value 20, a1 = 0.5: NORMAL_DAMAGE is 10 at level 1 and rises by 2 per level.
			attrMap.get("NORMAL_DAMAGE").put("BASIC", (float) (a1 * base_value));
			attrMap.get("NORMAL_DAMAGE").put("UP", (float) (a1 * base_value * 0.2f));
			
			attrMap.get("MAGIC_DAMAGE").put("BASIC", (float) (a2 * base_value));
			attrMap.get("MAGIC_DAMAGE").put("UP", (float) (a2 * base_value * 0.2f));
			
			
			attrMap.get("CRITRATE").put("BASIC", (float) (a4 * base_value * 0.33f));
			attrMap.get("CRITRATE").put("UP", (float) (a4 * base_value * 0.05f));
			
			attrMap.get("HITRATE").put("BASIC", (float) (a3 * base_value * 0.33f));
			attrMap.get("HITRATE").put("UP", (float) (a3 * base_value * 0.05f));
			
			attrMap.get("CRITDEFENCE").put("BASIC", (float) (a6 * base_value * 0.33f));
			attrMap.get("CRITDEFENCE").put("UP", (float) (a6 * base_value * 0.05f));
		
			attrMap.get("MISSRATE").put("BASIC", (float) (base_value * a5 * 0.33f));
			attrMap.get("MISSRATE").put("UP", (float) (base_value * a5 * 0.05f));
			
			
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Starts a new workbook with one sheet; the header's column order must match the cell indexes
	 * used in addData.
	 */
	private void makeHeader(){
		workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet("EQUIP_BASIC_LEVEL_DIC");
		HSSFRow row = sheet.createRow(0);
		row.createCell(0).setCellValue("EQUIT_ID");
		row.createCell(1).setCellValue("LEVEL");
		row.createCell(2).setCellValue("EQUIP_PINJI");
		row.createCell(3).setCellValue("NORMAL_DAMAGE");
		row.createCell(4).setCellValue("MAGIC_DAMAGE");
		row.createCell(5).setCellValue("NORMAL_DEFENCE");
		row.createCell(6).setCellValue("MAGIC_DEFENCE");
		row.createCell(7).setCellValue("HITRATE");
		row.createCell(8).setCellValue("MISSRATE");
		row.createCell(9).setCellValue("CRITRATE");
		row.createCell(10).setCellValue("CRITDEFENCE");
		row.createCell(11).setCellValue("LIFE");
		row.createCell(12).setCellValue("SPEED");
		row.createCell(13).setCellValue("ATKSPEED");
	}
	
	/**
	 *	Function Name: 	addData
	 *	Description:  为指定excel中的固定sheet，添加各级数据
	 */
	private void addData(){
		// The sheet is looked up by name, so an existing file must already contain it; rows go
		// after getLastRowNum(), so each call stacks another 199 rows below the earlier ones.
		HSSFSheet sheet = workbook.getSheet("EQUIP_BASIC_LEVEL_DIC");
		
		for (int i = 0; i < MAX_LEVEL; i++) {
			HSSFRow row = sheet.createRow(sheet.getLastRowNum() + 1);
			row.createCell(0).setCellValue(equip_id);
			row.createCell(1).setCellValue(i+1);
			row.createCell(2).setCellValue(pinji);
			// Each stat cell is linearUpdate(BASIC, UP, 0, level); spread 0 adds no noise, so once
			// initData has drawn the values, the rows follow from them.
			row.createCell(3).setCellValue(linearUpdate(attrMap.get("NORMAL_DAMAGE").get("BASIC"), attrMap.get("NORMAL_DAMAGE").get("UP"), 0, i+1));
			row.createCell(4).setCellValue(linearUpdate(attrMap.get("MAGIC_DAMAGE").get("BASIC"), attrMap.get("MAGIC_DAMAGE").get("UP"), 0, i+1));
			row.createCell(5).setCellValue(linearUpdate(attrMap.get("NORMAL_DEFENCE").get("BASIC"), attrMap.get("NORMAL_DEFENCE").get("UP"), 0, i+1));
			row.createCell(6).setCellValue(linearUpdate(attrMap.get("MAGIC_DEFENCE").get("BASIC"), attrMap.get("MAGIC_DEFENCE").get("UP"), 0, i+1));
			row.createCell(7).setCellValue(linearUpdate(attrMap.get("HITRATE").get("BASIC"), attrMap.get("HITRATE").get("UP"), 0, i+1));
			row.createCell(8).setCellValue(linearUpdate(attrMap.get("MISSRATE").get("BASIC"), attrMap.get("MISSRATE").get("UP"), 0, i+1));
			row.createCell(9).setCellValue(linearUpdate(attrMap.get("CRITRATE").get("BASIC"), attrMap.get("CRITRATE").get("UP"), 0, i+1));
			row.createCell(10).setCellValue(linearUpdate(attrMap.get("CRITDEFENCE").get("BASIC"), attrMap.get("CRITDEFENCE").get("UP"), 0, i+1));
			row.createCell(11).setCellValue(linearUpdate(attrMap.get("LIFE").get("BASIC"), attrMap.get("LIFE").get("UP"), 0, i+1));
			row.createCell(12).setCellValue(linearUpdate(attrMap.get("SPEED").get("BASIC"), attrMap.get("SPEED").get("UP"), 0, i+1));
			row.createCell(13).setCellValue(linearUpdate(attrMap.get("ATKSPEED").get("BASIC"), attrMap.get("ATKSPEED").get("UP"), 0, i+1));
		}
		
	}
	
	/**
	 *	Function Name: 	linearUpdate
	 *	Description:  单调使得数值进行增加
	 *	@return
	 *	@param base 初始值
	 *	@param up  每次增加的基础值
	 *	@param spread 随机波动空间
	 *	@param level 当前级别
	 */
	private int linearUpdate(float base , float up , int spread , int level){
		// Computes base + (level − 1) × up plus an integer offset in [−spread, spread], truncated
		// toward zero by the cast. E.g. base 10.7, up 2.5, spread 0, level 3 gives (int) 15.7 =
		// 15. Spread 0 calls nextInt(1), which always returns 0; a negative spread makes nextInt
		// throw.
		return (int) (base + (level-1) * up + (new Random().nextInt(spread * 2 + 1) - spread) ) ;
	}
	
	/**
	 *	Function Name: 	makeFile
	 *	Description:  创建文件
	 *	@param path
	 *	@param wb
	 *	@throws Exception
	 */
	private void makeFile(String path, HSSFWorkbook wb) throws Exception{
		// Overwrites path with the whole workbook, including any rows that were loaded from the
		// file before this call.
		FileOutputStream fos = new FileOutputStream(path) ;
		wb.write(fos);
		fos.flush();
		fos.close();
	}
	
	/**
	 * The fields are set first because makeBasic and initData read star, pinji and type from them
	 * rather than from parameters.
	 */
	public void makeEquipLevel(int equip_id , int type,int star , int pinji) throws Exception{
		this.equip_id = equip_id ;
		this.star = star ;
		this.pinji = pinji ;
		this.type = type ;
		makeBasic();
		
		// A missing file gets a new workbook with a header; otherwise the existing workbook is
		// read, so its rows survive and the new ones are appended.
		if(!new File(path).exists()){
			makeHeader();
		}else{
			FileInputStream fis = new FileInputStream(path);
			workbook = new HSSFWorkbook(fis);
		}
		addData();
		makeFile(path, workbook);
	}
	
	public static void main(String[] args) {
		try {
			
			EquipLevelMaker em = new EquipLevelMaker("/Users/devuser/projectDoc/基本数据/test/EQUIP_BASIC_LEVEL_DIC（装备等级信息）.xls") ;
			
			// Appends one 199-row block for each pinji from 1 to 5 of the same equipment (type 5,
			// star 4), 995 rows per run.
			for(int i = 1 ; i <= 5 ; i++)
			em.makeEquipLevel(3401, 5 , 4, i);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
