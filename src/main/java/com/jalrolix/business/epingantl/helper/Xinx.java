/*
 * Maps a product code to the display text for that product. getxinx returns the suitability notes,
 * the special terms and the shared declaration, while getzr returns the list of coverage items
 * with their amounts. Both methods match the code with case-insensitive whole-string comparisons
 * in an if/else chain. They recognize the same set of codes, so a code yields notes exactly when
 * it yields coverage items. The two methods share no state apart from the declaration text, which
 * getxinx passes into every result, so they can be called in either order.
 */
package com.jalrolix.business.epingantl.helper;

import com.jalrolix.business.epingantl.bean.Xinxi;
import com.jalrolix.business.epingantl.bean.Zr;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static lookups that keep no per-call state, so both methods are called without
 * creating an instance.
 */
public class Xinx {
	// Policyholder declaration shared by every product
	private static String tbsm = "1、本投保人兹申明以上述各项内容填写属实，已征得被保险人同意，被保险人认可保险金额。\n"
			+ "2、本投保人已认真阅读并正确理解《**保险》所涉及的保险条款和投保须知的各项内容，尤其是有关保险责任和责任免除的条款内容，并了解其引发的法律后果，本投保人特此同意接受条款全部内容，以及投保须知详情。\n"
			+ "3、在订立本保险合同时，本投保人对被保险人具有保险利益，受益人为法定。\n"
			+ "4、产品责任描述：***（此处由核保按照不同产品增加）\n"
			+ "5、投保及承保流程：选择产品-填写投保信息-确认信息和金额-在线支付-保险公司承保并出具电子保单。"
			+ "    理赔流程：客户可以至当地养老险柜面或拨打95000转6报案，并根据保险条款和保险公司的要求提供事故相关材料，保险公司对保险责任进行认定后，若核定为保险责任，保险赔款会通过银行转账，转至客户提供的银行帐户；若核定非保险责任，则保险公司会发出拒赔通知。"
			+ "    保全流程：客户可以在账户中心（http://account.example/）或者福利平台（http://welfare.example/）变更联系地址、手机号、邮箱、银行账号等信息，如有其他保全变更需求，可以凭相关证件去养老险柜面申请。"
			+ "    退保流程：保单犹豫期退保或保单犹豫期之后申请退保，可以携带投保人、被保险人有效身份证件、银行卡，至养老险柜面提交申请，经保险公司审核通过后，退保金将通过银行转账方式退给原缴费账户。\n"
			+ "6、本保险仅提供电子保单，根据《中华人民共和国合同法》第十一条规定，数据电文是合法的合同表现形式。本人接受以示例人寿有限责任公司提供的电子保单作为本投保书成立的合法有效凭证，具有完全证据效力，您可通过登陆www.insurer.example/YZ查询、下载电子保单。\n"
			+ "7、本合同履行过程中，投保人、被保险人或受益人与保险人发生争议的，可协商解决；如协商未达成协议的，应当向签发保险单的示例人寿有限责任公司安徽分公司所在地有管辖权的法院提起诉讼。\n"
			+ "8、投保人声明：本投保人兹申明以上述各项内容填写属实，已征得被保险人同意，并认可保险金额。本投保人已认真阅读并正确理解（本产品名称）所涉及条款和投保须知的各项内容，尤其是有关免除保险人责任的条款的内容及其法律后果. 本投保人同意投保，接受以上条款全部内容。\n"
			+ "9、本人授权示例集团，除法律另有规定之外，将本人提供给示例集团的信息、享受示例集团服务产生的信息（包括本单证签署之前提供和产生的信息）以及示例集团根据本条约定查询、收集的信息，用于示例集团及其因服务必要委托的合作伙伴为本人提供服务、推荐产品、开展市场调查与信息数据分析。"
			+ "    本人授权示例集团，除法律另有规定之外，基于为本人提供更优质服务和产品的目的，向示例集团因服务必要开展合作的伙伴提供、查询、收集本人的信息。"
			+ "    为确保本人信息的安全，示例集团及其合作伙伴对上述信息负有保密义务，并采取各种措施保证信息安全。"
			+ "    本条款自本保险合同生效时生效，具有独立法律效力，不受合同成立与否及效力状态变化的影响。"
			+ "    本条所称“示例集团”是指示例控股（集团）有限责任公司及其直接或间接控股的公司，以及示例控股（集团）有限责任公司直接或间接作为其单一最大股东的公司。如您不同意上述授权条款的部分或全部，可【致电客户热线（95000）】取消或变更授权。";

	// Product notes for the given product code, or null for an unknown code
	public static Xinxi getxinx(String xzdm) {
		// Assigned on every branch of the chain below, so the null in the final else is the only
		// way an unknown code is reported.
		Xinxi xinx;
		// Each comparison is case-insensitive and whole-string, so "p0122a13" matches but a code
		// with surrounding spaces or extra characters falls through to null; a null code throws
		// NullPointerException here before any branch is tried.
		if (xzdm.equalsIgnoreCase("P0122A13") || xzdm.equalsIgnoreCase("P0122A12")
				|| xzdm.equalsIgnoreCase("P0122A27")) {
			// The first argument carries the suitability note and the one-policy-per-insured
			// limit, and the second carries the special terms, left as an empty string for
			// products that have none. The third is the shared declaration, the same reference for
			// every product.
			xinx = new Xinxi(
					"1、本保险适合经常搭乘飞机的商务、旅行人士，三种保险期限满足不同出行需求；\n" +
							"2、本保险每一被保险人限投保1份，保险公司对多购部分不承担保险责任。",
					"", tbsm);
		} else if (xzdm.equalsIgnoreCase("P0120A16") || xzdm.equalsIgnoreCase("P0120A33")) {
			// These are the domestic travel codes; the overseas codes P0120A17 and P0120A34 get
			// their own notes in the next branch, although getzr gives all four travel codes the
			// same coverage list.
			xinx = new Xinxi(
					"1、本保险适合中国大陆境内（不含港澳台）旅游者；\n" +
							"2、本保险每一被保险人限投保1份，保险公司对多购部分不承担保险责任。",
					"1、国内自助游、自驾游等非旅行社组织的旅游形式出险时无需提供旅游相关证明；\n" +
							"2、其余未尽事宜参照条款；\n" +
							"3、无其他特别约定。",
					tbsm);
		} else if (xzdm.equalsIgnoreCase("P0120A17") || xzdm.equalsIgnoreCase("P0120A34")) {
			xinx = new Xinxi(
					"1、本保险适合中国大陆境外（含港澳台）旅游者；\n" +
							"2、本保险每一被保险人限投保1份，保险公司对多购部分不承担保险责任。",
					"", tbsm);
		} else if (xzdm.equalsIgnoreCase("P0122A11") || xzdm.equalsIgnoreCase("P0122A26")) {
			xinx = new Xinxi(
					"1、本保险适合出差、商务人士；\n" +
							"2、本保险每一被保险人限投保1份，保险公司对多购部分不承担保险责任。",
					"", tbsm);
		} else if (xzdm.equalsIgnoreCase("P0111A9") || xzdm.equalsIgnoreCase("P0111A29")) {
			xinx = new Xinxi(
					"1、本保险适合出生满30天至18周岁的儿童，承担少儿意外身故及医疗、少儿重大疾病责任；\n" +
							"2、本保险每一被保险人限投保1份，保险公司对多购部分不承担保险责任;",
					"1、自保单号生成的第8日零时起承担意外伤害和意外医疗保险责任，自保单号生成的第31日零时起承担少儿重疾保险责任；\n"
							+
							"2、被保险人的投保年龄范围为0-18周岁（0岁指出生满30天并已健康出院）；\n" +
							"3、P0210险种承担意外住院保险金限额50000元，意外门诊保险金限额5000元；\n" +
							"4、P1210险种只承担法定上课时间的校内伤害事故导致的意外住院医疗；\n" +
							"5、P0111仅承担意外身故责任；意外身故和意外残疾共用保额50000元，意外残疾按照工伤标准鉴定，仅承担1-7级责任，1-7级赔付比例分别为100%、75%、50%、30%、20%、15%、10%；\n"
							+
							"6、意外医疗合理费用次免陪额50元，90%赔付；\n" +
							"7、未尽事宜以条款为准,无其它特别约定。",
					tbsm);
		} else if (xzdm.equalsIgnoreCase("P0125A16") || xzdm.equalsIgnoreCase("P0125A20")
				|| xzdm.equalsIgnoreCase("P0125A21")) {
			// P0125A21 shares these notes with P0125A16 and P0125A20, but getzr gives it different
			// amounts, so a change to this group must be checked against both methods.
			xinx = new Xinxi(
					"1、本保险适合60-100周岁的老年人；\n" +
							"2、本保险每一被保险人限投保1份，保险公司对多购部分不承担保险责任。",
					"", tbsm);
		} else if (xzdm.equalsIgnoreCase("P0125A") || xzdm.equalsIgnoreCase("P0125A23")) {
			// "P0125A" is compared as a whole string, so it does not catch longer codes such as
			// P0125A16; because no code appears in two branches, the order of the branches does
			// not change which group a code lands in.
			xinx = new Xinxi(
					"1、本保险适合18-65周岁，从事家政服务的人士；\n" +
							"2、本保险每一被保险人限投保1份，保险公司对多购部分不承担保险责任。",
					"1、仅承担被保险人受雇于投保人且在为投保人提供家政服务时发生的保险事故责任；\n" +
							"2、被保险人每次意外事故发生的合理医疗费用无免赔额，按100%的比例赔付；\n" +
							"3、无其他特别约定。",
					tbsm);
		} else if (xzdm.equalsIgnoreCase("P0140A3") || xzdm.equalsIgnoreCase("P0140A4")) {
			xinx = new Xinxi(
					"1、本保险适合18-65周岁的各类人士；\n" +
							"2、本保险每一被保险人限投保1份，保险公司对多购部分不承担保险责任。",
					"1、保险责任自投保日期起算，第4日零时起生效；投保前已患疾病、先天性疾病、遗传性疾病，及上述疾病的并发症属除外责任；投保前已有身体残疾引发的保险事故属除外责任；\n"
							+
							"2、一般意外伤害保险金：1-3类职业80000元，4类职业40000元，5类职业20000元；意外身故和意外残疾共用保额，意外残疾按照工伤标准鉴定，仅承担1-7级责任，1-7级赔付比例分别为100%、75%、50%、30%、20%、15%、10%；\n"
							+
							"3、意外伤害医疗保险金：10000元；意外医疗给付比例：保险人每次意外事故发生的合理医疗费用免赔100元，1-3类职业按80%比例赔付，4类职业按30%比例赔付，5类职业按20%比例赔付；\n"
							+
							"4、6类及拒保职业出险属除外责任。\n" +
							"5、被保险人出险时从事的职业类别与投保时不符的，以出险时实际从事活动的职业类别为赔付依据。\n" +
							"6、交通意外伤害（飞机、轨道交通、轮船和营运汽车）和一般的意外伤害不累计赔付。\n" +
							"7、未尽事宜以条款为准,无其它特别约定。",
					tbsm);
		} else if (xzdm.equalsIgnoreCase("P0111A8") || xzdm.equalsIgnoreCase("P0111A30")) {
			xinx = new Xinxi(
					"1、本保险适合出生满30天至2周岁的儿童，承担少儿身故、意外门诊住院、疾病住院医疗责任；\n" +
							"2、本保险每一被保险人限投保1份，保险公司对多购部分不承担保险责任。",
					"1、自保单号生成的第6日零时起承担身故、意外残疾和意外医疗保险责任，自保单号生成的第31日零时起承担疾病住院医疗保险责任；\n" +
							"2、被保险人的投保年龄范围为0-2周岁（0岁指出生满30天并已健康出院）；\n" +
							"3、投保前已患疾病、先天性疾病、遗传性疾病，及上述疾病的并发症属除外责任；\n" +
							"4、投保前已有身体残疾引发的保险事故属除外责任；\n" +
							"5、意外身故与疾病身故保险责任共用100000元保额；\n" +
							"6、意外医疗合理费用次免赔100元，80%赔付；\n" +
							"7、住院医疗保险责任分级距赔付规则：无医保人员合理费用次免赔500元，赔付比例：500元以上-5000元部分30%，5000元以上-10000元部分40%，10000元以上-30000部分60%，30000元以上-50000元部分75%，50000元以上85%；有医保人员合理费用次免赔300元，赔付比例：300元以上-5000元部分55%，5000元以上-10000元部分70%，10000元以上85%）；\n"
							+
							"8、意外残疾按照工伤标准鉴定，仅承担1-7级责任，1-7级赔付比例分别为100%、75%、50%、30%、20%、15%、10%；" +
							"9、未尽事宜以条款为准,无其它特别约定。",
					tbsm);
		} else {
			// Unknown codes give null rather than an empty Xinxi, so callers must check for null
			// before using the result.
			xinx = null;
		}
		return xinx;

	}

	// Coverage items for the given product code, or null for an unknown code
	public static List<Zr> getzr(String xzdm) {
		// Stays null when no branch matches, so an unknown code returns null rather than an empty
		// list, and callers must tell the two apart.
		List<Zr> zrs = null;

		// Uses the same case-insensitive whole-string matching as getxinx, and a null code throws
		// NullPointerException here as well.
		if (xzdm.equalsIgnoreCase("P0122A13") || xzdm.equalsIgnoreCase("P0122A12")
				|| xzdm.equalsIgnoreCase("P0122A27")) {
			// Each call builds a fresh list, so a caller that adds to or removes from the result
			// does not affect later lookups.
			zrs = new ArrayList<>();
			zrs.add(new Zr("民航班机意外伤害身故/残疾", "100万元", ""));
			zrs.add(new Zr("民航班机意外伤害医疗", "10万元", ""));
		} else if (xzdm.equalsIgnoreCase("P0120A16") || xzdm.equalsIgnoreCase("P0120A17")
				|| xzdm.equalsIgnoreCase("P0120A33") || xzdm.equalsIgnoreCase("P0120A34")) {
			// All four travel codes, domestic and overseas, share this one list, unlike getxinx,
			// which splits them into two groups.
			zrs = new ArrayList<>();
			zrs.add(new Zr("旅行意外身故/残疾", "10万元", ""));
			zrs.add(new Zr("旅行意外伤害医疗、突发急性病医疗", "2万元", ""));
			zrs.add(new Zr("急性病身故", "2万元", ""));
			zrs.add(new Zr("遗体遣送费", "2万元", ""));
		} else if (xzdm.equalsIgnoreCase("P0122A11") || xzdm.equalsIgnoreCase("P0122A26")) {
			zrs = new ArrayList<>();
			zrs.add(new Zr("民航班机意外伤害身故/残疾", "40万元", ""));
			zrs.add(new Zr("列车意外伤害身故/残疾", "20万元", ""));
			zrs.add(new Zr("汽车意外伤害身故/残疾", "20万元", ""));
		} else if (xzdm.equalsIgnoreCase("P0111A9") || xzdm.equalsIgnoreCase("P0111A29")) {
			zrs = new ArrayList<>();
			zrs.add(new Zr("意外伤害身故/残疾", "5万元", "残疾比例按照工伤标准鉴定，仅承担1-7级责任，1-7级赔付比例分别为100%、75%、50%、30%、20%、15%、10%"));
			zrs.add(new Zr("少儿重大疾病", "1万元", ""));
			zrs.add(new Zr("意外伤害住院医疗", "5万元", "意外医疗合理费用次免赔额50元，90%赔付"));
			zrs.add(new Zr("意外伤害门诊医疗", "5000元", "意外医疗合理费用次免赔额50元，90%赔付"));
		} else if (xzdm.equalsIgnoreCase("P0125A16") || xzdm.equalsIgnoreCase("P0125A20")) {
			// Only P0125A16 and P0125A20 land here; P0125A21, grouped with them in getxinx, gets
			// its own amounts in the next branch.
			zrs = new ArrayList<>();
			zrs.add(new Zr("意外伤害身故/残疾", "2万元", ""));
			zrs.add(new Zr("意外伤害医疗", "5000元", ""));
		} else if (xzdm.equalsIgnoreCase("P0125A21")) {
			zrs = new ArrayList<>();
			zrs.add(new Zr("意外伤害身故/残疾", "5万元", ""));
			zrs.add(new Zr("意外伤害医疗", "2000元", ""));
		} else if (xzdm.equalsIgnoreCase("P0125A") || xzdm.equalsIgnoreCase("P0125A23")) {
			zrs = new ArrayList<>();
			zrs.add(new Zr("意外伤害身故/残疾", "20万元", ""));
			zrs.add(new Zr("意外伤害医疗", "1万元", "意外事故发生的合理医疗费用无免赔额，按100%的比例赔付"));
		} else if (xzdm.equalsIgnoreCase("P0140A3") || xzdm.equalsIgnoreCase("P0140A4")) {
			zrs = new ArrayList<>();
			// The amount here is one text listing the sums for each occupation class back to back,
			// not a single figure like the other entries.
			zrs.add(new Zr("意外伤害身故/残疾", "1-3类职业：8万元4类职业：4万元5类职业：2万元", ""));
			zrs.add(new Zr("意外伤害医疗", "1万元", ""));
			zrs.add(new Zr("民航班机意外伤害身故/残疾", "25万元", ""));
			zrs.add(new Zr("火车、轮船意外伤害身故/残疾", "5万元", ""));
		} else if (xzdm.equalsIgnoreCase("P0111A8") || xzdm.equalsIgnoreCase("P0111A30")) {
			zrs = new ArrayList<>();
			zrs.add(new Zr("一年定期寿险(疾病/意外身故)", "10万元", ""));
			zrs.add(new Zr("意外伤害残疾", "10万元", "残疾比例按照工伤标准鉴定，仅承担1-7级责任，1-7级赔付比例分别为100%、75%、50%、30%、20%、15%、10%"));
			zrs.add(new Zr("意外伤害医疗", "1万元", "意外医疗合理费用次免赔额100元，80%赔付"));
			// The remark repeats the tiered hospital payout rule from the P0111A8 special terms in
			// getxinx, so the two texts must be edited together to stay consistent.
			zrs.add(new Zr("学生幼儿住院医疗", "10万元", "无医保人员合理费用次免赔500元，赔付比例：500元以上-5000元部分30%，5000元以上-10000元部分40%，10000元以上-30000部分60%，30000元以上-50000元部分75%，50000元以上85%；有医保人员合理费用次免赔300元，赔付比例：300元以上-5000元部分55%，5000元以上-10000元部分70%，10000元以上85%"));
		}
		// Returns the list built by the matched branch, with items in the order they were added,
		// or null when nothing matched.
		return zrs;

	}
}
