/*
 * Generates per-level stat rows for girl characters and appends them to an .xls workbook through
 * Apache POI. makeGirlLevel stores the id and star, and makeBasic resets every attribute to zero.
 * It then gives SKILL_NUM a star-based value and one randomly chosen attribute a smaller one. The
 * workbook is loaded, or created with a header, and ten level rows with experience thresholds are
 * appended before the file is rewritten.
 */
package com.talrarix.dataLoad.dataMaker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 *	ClassName:	GirlLevelMaker
 *  
 */
public class GirlLevelMaker {
	/**
	 * Ten level rows are appended per girl.
	 */
	private static final int MAX_LEVEL = 10 ;
	/**
	 * LinkedHashMap keeps insertion order, which the random pick in makeBasic indexes into;
	 * re-putting existing keys on later calls keeps their first positions.
	 */
	private HashMap<String,HashMap<String,Float>> attrMap = new LinkedHashMap<String,HashMap<String,Float>>();
	
	private int girl_id ;
	private int girl_star ;
	
	private String path ;
	private HSSFWorkbook workbook ;
	
	
	public GirlLevelMaker(String path) {
		this.path = path ;
	}

	private void makeBasic() throws Exception{
		//初始化，各项数据为0
		HashMap<String,Float> data = new HashMap<String,Float>();
		data.put("BASIC", 0f);
		data.put("UP", 0f);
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
		attrMap.put("SKILL_NUM", (HashMap<String,Float>)data.clone());
		
		// SKILL_NUM grows with star: star 5 gives 20 at level 1 and 20 + 9 × 5 = 65 at level 10.
		attrMap.get("SKILL_NUM").put("BASIC", 4*this.girl_star*1f);
		attrMap.get("SKILL_NUM").put("UP", this.girl_star *1f);
		
		//从前10个属性键中，随机选择一个进行初始化
		String key = (String) attrMap.keySet().toArray()[(int)(Math.random() * 10)] ;
		// E.g. star 3 gives BASIC 6 and UP 0.999, so level 10 shows (int)(6 + 9 × 0.999) = 14.
		attrMap.get(key).put("BASIC", 2 * this.girl_star * 1f); 
		attrMap.get(key).put("UP", 0.333f * this.girl_star);
	}
	
	
	/**
	 * The header's column order must match the cell indexes used in addData.
	 */
	private void makeHeader(){
		workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet("GIRLS_BASIC_LEVEL_DIC");
		HSSFRow row = sheet.createRow(0);
		row.createCell(0).setCellValue("GIRL_ID");
		row.createCell(1).setCellValue("LEVEL");
		row.createCell(2).setCellValue("NORMAL_DAMAGE");
		row.createCell(3).setCellValue("MAGIC_DAMAGE");
		row.createCell(4).setCellValue("NORMAL_DEFENCE");
		row.createCell(5).setCellValue("MAGIC_DEFENCE");
		row.createCell(6).setCellValue("HITRATE");
		row.createCell(7).setCellValue("MISSRATE");
		row.createCell(8).setCellValue("CRITRATE");
		row.createCell(9).setCellValue("CRITDEFENCE");
		row.createCell(10).setCellValue("LIFE");
		row.createCell(11).setCellValue("SPEED");
		row.createCell(12).setCellValue("ATKSPEED");
		row.createCell(13).setCellValue("SKILL_NUM");
		row.createCell(14).setCellValue("NEED_EXP");
		row.createCell(15).setCellValue("NEXT_EXP");
	}
	
	private void addData(){
		HSSFSheet sheet = workbook.getSheet("GIRLS_BASIC_LEVEL_DIC");
		// Experience step per level: NEED_EXP is i × 1500 and NEXT_EXP (i + 1) × 1500, so level 1
		// gets 0 and 1500 and level 10 gets 13500 and 15000.
		int top_exp = 1500 ;
		for (int i = 0; i < MAX_LEVEL; i++) {
			// Appending after getLastRowNum() stacks each girl's ten rows below those already in
			// the sheet.
			HSSFRow row = sheet.createRow(sheet.getLastRowNum() + 1);
			row.createCell(0).setCellValue(girl_id);
			row.createCell(1).setCellValue(i+1);
			row.createCell(2).setCellValue(linearUpdate(attrMap.get("NORMAL_DAMAGE").get("BASIC"), attrMap.get("NORMAL_DAMAGE").get("UP"), 0, i+1));
			row.createCell(3).setCellValue(linearUpdate(attrMap.get("MAGIC_DAMAGE").get("BASIC"), attrMap.get("MAGIC_DAMAGE").get("UP"), 0, i+1));
			row.createCell(4).setCellValue(linearUpdate(attrMap.get("NORMAL_DEFENCE").get("BASIC"), attrMap.get("NORMAL_DEFENCE").get("UP"), 0, i+1));
			row.createCell(5).setCellValue(linearUpdate(attrMap.get("MAGIC_DEFENCE").get("BASIC"), attrMap.get("MAGIC_DEFENCE").get("UP"), 0, i+1));
			row.createCell(6).setCellValue(linearUpdate(attrMap.get("HITRATE").get("BASIC"), attrMap.get("HITRATE").get("UP"), 0, i+1));
			row.createCell(7).setCellValue(linearUpdate(attrMap.get("MISSRATE").get("BASIC"), attrMap.get("MISSRATE").get("UP"), 0, i+1));
			row.createCell(8).setCellValue(linearUpdate(attrMap.get("CRITRATE").get("BASIC"), attrMap.get("CRITRATE").get("UP"), 0, i+1));
			row.createCell(9).setCellValue(linearUpdate(attrMap.get("CRITDEFENCE").get("BASIC"), attrMap.get("CRITDEFENCE").get("UP"), 0, i+1));
			row.createCell(10).setCellValue(linearUpdate(attrMap.get("LIFE").get("BASIC"), attrMap.get("LIFE").get("UP"), 0, i+1));
			row.createCell(11).setCellValue(linearUpdate(attrMap.get("SPEED").get("BASIC"), attrMap.get("SPEED").get("UP"), 0, i+1));
			row.createCell(12).setCellValue(linearUpdate(attrMap.get("ATKSPEED").get("BASIC"), attrMap.get("ATKSPEED").get("UP"), 0, i+1));
			row.createCell(13).setCellValue(linearUpdate(attrMap.get("SKILL_NUM").get("BASIC"), attrMap.get("SKILL_NUM").get("UP"), 0, i+1));
			row.createCell(14).setCellValue(i*top_exp);
			row.createCell(15).setCellValue((i+1)*top_exp);
		}
	}
	
	
	/**
	 * With spread 0, nextInt(1) always returns 0, so the result is the truncated base + (level −
	 * 1) × up.
	 */
	private int linearUpdate(float base , float up , int spread , int level){
		return (int) (base + (level-1) * up + (new Random().nextInt(spread * 2 + 1) - spread) ) ;
	}
	
	
	/**
	 * Rewrites the whole file, including rows read from it earlier.
	 */
	private void makeFile(String path, HSSFWorkbook wb) throws Exception{
		FileOutputStream fos = new FileOutputStream(path) ;
		wb.write(fos);
		fos.flush();
		fos.close();
	}
	
	/**
	 * The fields are set first because makeBasic reads girl_star from them.
	 */
	public void makeGirlLevel(int girl_id , int girl_star) throws Exception{
		this.girl_id = girl_id ;
		this.girl_star = girl_star ;
		
		makeBasic();
		// A missing file gets a new workbook with a header; an existing one is read, and must
		// already hold the sheet addData looks up by name.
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
			
			GirlLevelMaker gl = new GirlLevelMaker("/Users/devuser/projectDoc/基本数据/test/GIRLS_BASIC_LEVEL_DIC（侍女等级信息）.xls") ;
			// Each call appends ten rows for one girl and rewrites the same file.
			gl.makeGirlLevel(5000, 5);
			gl.makeGirlLevel(5001, 4);
			gl.makeGirlLevel(5002, 3);
			gl.makeGirlLevel(5003, 3);
			gl.makeGirlLevel(5004, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
